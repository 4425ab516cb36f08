/*
 * Makes sure the dictionary database file exists in the app's database directory, copying it from
 * the bundled asset of the same name when it is missing. It then opens the file read-write and
 * returns the open database to the caller.
 */
package arabic.english.translator.appcompany.DatabasePackage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the bundled dictionary arabic.db, copied from the assets to the app's database path on
 * first use.
 */
public class DatabaseOpenHelper {
    private final Context context;

    public DatabaseOpenHelper(Context context) {
        this.context = context;
    }

    public SQLiteDatabase getReadWritableDatabase() {
        File dbFile = context.getDatabasePath(DictDatabaseColumn.DATABASE_NAME);
        // An existing file is opened as it is and is never refreshed from the asset.
        if (!dbFile.exists()) {
            try {
                copyDatabase(dbFile);
            } catch (IOException e) {
                // The I/O failure is rethrown unchecked, so it surfaces from the calling screen's
                // onCreate.
                throw new RuntimeException("Error copying " + DictDatabaseColumn.DATABASE_NAME, e);
            }
        }
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private void copyDatabase(File dbFile) throws IOException {
        dbFile.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DictDatabaseColumn.DATABASE_NAME);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[1024];
            int length;
            // Copies in chunks of up to 1024 bytes and stops as soon as read returns 0 or -1.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }
}
