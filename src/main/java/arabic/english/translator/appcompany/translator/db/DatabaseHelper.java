/*
 * Stores translations in a SQLite file with two tables of identical columns, "favorites" and
 * "history", converting between TranslationModel objects and rows. Callers must call open
 * (writable for insert or delete) before any query method, because those methods use the db field
 * it sets, and call close afterwards. Records come back newest first by timestamp, each carrying
 * the database ID that deleteRecord later matches on.
 */
package arabic.english.translator.appcompany.translator.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import arabic.english.translator.appcompany.Model.TranslationModel;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {


    private static final String DATABASE_NAME = "arabic_english_translator.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade, which drops both tables with their
     * data.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String T_FAVORITES = "favorites";
    private static final String T_HISTORY = "history";

    private static final String C_ID = "ID";
    private static final String C_SENTENCE = "sentence";
    private static final String C_TRANSLATION = "translation";
    private static final String C_TIMESTAMP = "timestamp";
    private static final String C_ISENGLISH = "is_english";

    /**
     * Connection set by open and shared by every query method; null until open is called.
     */
    private SQLiteDatabase db;

    /**
     * Replaced by a fresh list on each getAllRecords call.
     */
    private ArrayList<TranslationModel> translationArrayList = new ArrayList<>();

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables share one column layout; ID is AUTOINCREMENT, so inserted ids start at 1 and
        // are not reused.
        String query = "CREATE TABLE " + T_FAVORITES + "(" +
                C_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
                C_SENTENCE + " TEXT," +
                C_TRANSLATION + " TEXT," +
                C_ISENGLISH + " TEXT," +
                C_TIMESTAMP + " TEXT);";
        db.execSQL(query);

        query = "CREATE TABLE " + T_HISTORY + "(" +
                C_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
                C_SENTENCE + " TEXT," +
                C_TRANSLATION + " TEXT," +
                C_ISENGLISH + " TEXT," +
                C_TIMESTAMP + " TEXT);";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration: every stored favorite and history row is discarded before the
        // tables are recreated.
        db.execSQL("DROP TABLE IF EXISTS " + T_FAVORITES);
        db.execSQL("DROP TABLE IF EXISTS " + T_HISTORY);
        onCreate(db);
    }

    /*if writable is true then open database in read write mode
    * else open database in read only mode.*/
    public void open(boolean writable) {
        if (writable) {
            db = this.getWritableDatabase();
        } else {
            db = this.getReadableDatabase();
        }
    }

    //getting a particular record to check if it exists in database
    private Cursor getRecord(String table, TranslationModel translation) {
        Cursor cursor = null;
        try {
            // Only the sentence column is matched; the translation text plays no part in the
            // duplicate check.
            String query = "SELECT * FROM " + table + " WHERE " + C_SENTENCE + " = ? LIMIT 1";

            // String.valueOf turns a null sentence into the text "null", which is then what gets
            // searched for.
            cursor = db.rawQuery(query, new String[]{String.valueOf(translation.getSentence())});
        } catch (SQLiteException ex) {
            // On an SQLiteException the error is printed and null is returned.
            ex.printStackTrace();
        }
        return cursor;
    }

    //adding a record to the database
    public boolean addRecord(TranslationModel translation, String tableName) {
        // A table name other than the two constants inserts nothing and returns false.
        boolean success = false;

        //favorites are only added when the sentence is not stored yet, history always
        if (tableName.equals(T_FAVORITES) && getRecord(tableName, translation).getCount() == 0 || tableName.equals(T_HISTORY)) {
            ContentValues cv = new ContentValues();
            cv.put(C_SENTENCE, translation.getSentence());
            cv.put(C_TRANSLATION, translation.getTranslation());
            // The flag is stored as the text "true" or "false", which getAllRecords reads back
            // with Boolean.parseBoolean.
            cv.put(C_ISENGLISH, String.valueOf(translation.isEnglish()));
            cv.put(C_TIMESTAMP, translation.getTimestamp());
            // insert returns the new row id or -1 on failure; since ids start at 1, a value above
            // 0 means one row was written.
            success = db.insert(tableName, null, cv) > 0;
        }

        return success;
    }

    //delete a particular record from the database
    public boolean deleteRecord(TranslationModel translation, String tableName) {
        final String where = C_ID + " = ?";
        // Matches on the ID column, so the TranslationModel must carry the id read back by
        // getAllRecords.
        final String[] whereArgs = {String.valueOf(translation.getId())};
        // delete returns the number of removed rows, so false means no row had that ID.
        return db.delete(tableName, where, whereArgs) > 0;
    }

    //delete all records from the table
    public boolean deleteAllRecords(String tableName) {
        // A null where-clause removes every row; the result is false when the table was already
        // empty.
        return db.delete(tableName, null, null) > 0;
    }

    //get all records from the database
    public ArrayList<TranslationModel> getAllRecords(String tableName) {
        // The table name is joined into the SQL text, so it must be one of the two table names;
        // timestamps sit in a TEXT column and are compared as text.
        String query = "SELECT * FROM " + tableName + " ORDER BY " + C_TIMESTAMP + " DESC";
        Cursor cursor = db.rawQuery(query, null);
        // A new list on every call, so a list returned earlier is not altered by later reads.
        translationArrayList = new ArrayList<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                TranslationModel translation = new TranslationModel();
                // The ID comes back as a string and is parsed to the int that deleteRecord later
                // sends in its where-clause.
                translation.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(C_ID))));
                translation.setSentence(cursor.getString(cursor.getColumnIndex(C_SENTENCE)));
                translation.setTranslation(cursor.getString(cursor.getColumnIndex(C_TRANSLATION)));
                translation.setEnglish(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(C_ISENGLISH))));
                // The timestamp text is parsed back to a long with Long.parseLong.
                translation.setTimestamp(Long.parseLong(cursor.getString(cursor.getColumnIndex(C_TIMESTAMP))));
                translationArrayList.add(translation);
            }
        }

        if (cursor != null) cursor.close();

        return translationArrayList;
    }

    @Override
    public void close() {
        // The null check covers a helper on which open was never called.
        if (db != null) db.close();
    }


}
