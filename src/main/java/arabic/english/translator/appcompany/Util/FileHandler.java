package arabic.english.translator.appcompany.Util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileHandler {

    /**
     * Returns the line of the word asset file whose date field matches today's month and day,
     * skipping the first line.
     *
     * @param context used to get assets
     * @return the matching line, or null if none matches
     */
    public static String getLineFromFile(Context context) throws Exception{
        // Month and day only, e.g. 7 March gives "0307", so the same line matches every year.
        String date = new SimpleDateFormat("MMdd").format(new Date());
        InputStream inputStream = context.getAssets().open("arabicword.txt");
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(
                        inputStream,
                        "UTF-8"
                )
        );
        int lineno = 0;
        String line = null;
        // This check comes after open has already returned, so it never catches a failed open;
        // open throws instead.
        if(inputStream != null){
            do {
                line = bufferedReader.readLine();
                lineno++;
                if (line == null) {
                    break;
                }
                // The first line is skipped and never matched.
                if (lineno == 1)
                    continue;
                // Characters 4 to 7 of the first '|' field must hold MMdd; a first field shorter
                // than 8 characters throws StringIndexOutOfBoundsException.
                if (date.equals(line.split("\\|")[0].substring(4, 8)))
                    break;
            }while (true);

        }
        inputStream.close();

        // Null when the end of the file is reached without a match.
        return line;
    }

    public static void main(String args[])
    {

    }
}
