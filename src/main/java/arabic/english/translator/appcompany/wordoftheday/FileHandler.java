package arabic.english.translator.appcompany.wordoftheday;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads one entry per day from the bundled asset "arabicword.txt", matched by month and day only,
 * so the same entry returns every year on that date.
 */
public class FileHandler {

    /**
     * Skips the first line of the asset file, then reads line by line until a line whose date
     * (characters 4 to 8 of its first "|"-separated field) equals the current date in MMdd format.
     *
     * @param context context used to open the asset
     * @return the matching line, or null if none matches
     * @throws Exception if the asset cannot be read
     */

    public static String getLineFromFile(Context context) throws Exception {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMdd");
        Date dateNow = new Date();
        // Formatted with the device's default time zone, so the day flips at local midnight.
        String currentDateMMdd = dateFormat.format(dateNow); //current date as MMdd
        InputStream inputStream = context.getAssets().open("arabicword.txt");
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        int scannedLines = 0;
        String line = null;
        if (inputStream != null) {
            do {
                line = br.readLine();
                scannedLines++;
            }
            // substring(4, 8) needs a first field of at least 8 characters, otherwise it throws;
            // the header line is exempt because it is never parsed.
            while (line != null // stop at end of file
                    && (scannedLines == 1      // always skip the first line
                    || !currentDateMMdd.equals(line.split("\\|")[0].substring(4, 8)))
                        //if both dates are similar then break out of the loop
                    );
        }
        inputStream.close();
        return line;
    }


    public static void main(String[] args) {
    }
}
