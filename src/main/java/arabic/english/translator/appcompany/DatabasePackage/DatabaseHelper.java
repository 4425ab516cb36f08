/*
 * Stores user translations in two identically shaped tables, favorites and history, in a local
 * SQLite database. Every record method uses the db field set by open(), so callers open before any
 * call and close afterwards. addRecord skips favourites whose sentence is already saved but always
 * inserts into history. getAllRecords returns rows newest first by timestamp. Raising the version
 * drops both tables.
 */
package arabic.english.translator.appcompany.DatabasePackage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import arabic.english.translator.appcompany.Model.TranslationModel;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
    private SQLiteDatabase db;
    /**
     * Replaced by a new list on each getAllRecords call.
     */
    private ArrayList<TranslationModel> translationModelArrayList = new ArrayList<>();

    public DatabaseHelper(Context context) {
        super(context, "arabic_english_translator.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // is_english and timestamp are stored as TEXT and converted back when read.
        String createFavorites = "CREATE TABLE " + "favorites" + "(ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,sentence TEXT,translation TEXT,is_english TEXT,timestamp TEXT);";
        db.execSQL(createFavorites);

        String createHistory = "CREATE TABLE " + "history" + "(ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,sentence TEXT,translation TEXT,is_english TEXT,timestamp TEXT);";
        db.execSQL(createHistory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every saved favourite and history row before recreating the empty
        // tables.
        db.execSQL("DROP TABLE IF EXISTS " + "favorites");
        db.execSQL("DROP TABLE IF EXISTS " + "history");
        onCreate(db);
    }

    public void open(boolean isWritable) {
        if (isWritable) {
            // Sets the connection shared by every record method below.
            db = this.getWritableDatabase();
        } else {
            db = this.getReadableDatabase();
        }
    }

    private Cursor getRecord(String tableName, TranslationModel translationModel) {
        Cursor cursor = null;
        try {
            // Matches on sentence only and returns at most one row; returns null if the query
            // throws.
            cursor = db.rawQuery("SELECT * " + " FROM " + tableName + " WHERE sentence" + " = ? LIMIT 1", new String[]{String.valueOf(translationModel.getSentence())});
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public boolean addRecord(TranslationModel translationModel, String tableName) {

        // Saving the same sentence to favorites a second time returns false without inserting;
        // history accepts duplicates.
        if ((tableName.equals("favorites") && getRecord(tableName, translationModel).getCount()==0)||tableName.equals("history")) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("sentence", translationModel.getSentence());
            contentValues.put("translation", translationModel.getTranslation());
            contentValues.put("is_english", String.valueOf(translationModel.isEnglish()));
            contentValues.put("timestamp", translationModel.getTimestamp());
            // insert returns -1 on failure, which gives false here.
            return db.insert(tableName, null, contentValues) > 0;
        }
        return false;
    }

    public boolean deleteRecord(TranslationModel translationModel, String tableName) {
        // Returns true only if a row with the model's ID was deleted.
        return db.delete(tableName, "ID" + " = ?", new String[]{String.valueOf(translationModel.getId())}) > 0;
    }

    public boolean deleteAllRecords(String tableName) {
        // A null where clause deletes every row; true means at least one was removed.
        return db.delete(tableName, null, null) > 0;
    }

    public ArrayList<TranslationModel> getAllRecords(String tableName) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " ORDER BY " + "timestamp" + " DESC", null);
        translationModelArrayList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TranslationModel translationModel = new TranslationModel();
                translationModel.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ID"))));
                translationModel.setSentence(cursor.getString(cursor.getColumnIndex("sentence")));
                translationModel.setTranslation(cursor.getString(cursor.getColumnIndex("translation")));
                // is_english was written as "true" or "false" by String.valueOf, so parseBoolean
                // restores it.
                translationModel.setEnglish(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("is_english"))));
                translationModel.setTimestamp(Long.parseLong(cursor.getString(cursor.getColumnIndex("timestamp"))));
                // Each call fills and returns a new list.
                translationModelArrayList.add(translationModel);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return translationModelArrayList;
    }

    @Override
    public void close() {
        // Closes only the connection from open(); a later open() obtains it again.
        if (db != null) {
            db.close();
        }
    }
}
