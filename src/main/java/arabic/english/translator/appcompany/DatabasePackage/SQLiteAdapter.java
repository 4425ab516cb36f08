/*
 * Stores translation pairs in a local SQLite table named "translator": one row per pair of
 * strings, with their language tags and a favourite flag. Callers construct the adapter with a
 * Context, call openToWrite before insert, and call close afterwards. The inner helper creates the
 * table the first time the database is opened, and turns off write-ahead logging on every open.
 * The table has a UNIQUE constraint on the two strings, and insert uses CONFLICT_REPLACE, so
 * saving the same pair again replaces the earlier row instead of adding a second one.
 */
package arabic.english.translator.appcompany.DatabasePackage;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteAdapter {
    public static final String MYDATABASE_NAME = "MY_DATABASE";
    public static final String MYDATABASE_TABLE = "translator";

    public static final String Fav ="fav";
    public static final String tagLang1 ="taglang1";
    public static final String tagLang2 ="taglang2";
    public static final String strLang1 ="strlang1";
    public static final String strLang2 ="strlang2";
    /**
     * The uniqueness covers strlang1 and strlang2 together, so the same pair saved with different
     * tags or a different fav value still counts as a conflict.
     */
    private static final String SCRIPT_CREATE_DATABASE =
            "create table " + MYDATABASE_TABLE + " (_id integer primary key autoincrement, "
                    + "" + strLang1 + " text not null , "+ strLang2 + " text not null , " +
                    ""+ tagLang1 +" text not null, "+ tagLang2 +" text not null, "+Fav+" text not null,"
                    +"UNIQUE ( "+strLang1+", "+strLang2+")"
                    +");";
    private SQLiteHelper sqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;
    private Context context;
    public SQLiteAdapter(Context context) {
        this.context = context;
    }
    /**
     * Must run before insert or close, because both use the helper and database fields that only
     * this method sets.
     */
    public SQLiteAdapter openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, 2);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }
    public void close() {
        sqLiteHelper.close();
    }
    /**
     * Returns the new row id, or -1 if the insert fails. On a replace, SQLite deletes the
     * conflicting row and inserts a fresh one, so the pair gets a new _id.
     */
    public long insert(String text1,String text2,String tag1,String tag2,String fav) {
        Log.d("data",text1+"..."+text2+"....."+tag1+"......"+"......"+tag2);
        ContentValues contentValues = new ContentValues();
        contentValues.put(strLang1, text1);
        contentValues.put(strLang2, text2);
        contentValues.put(tagLang1, tag1);
        contentValues.put(tagLang2, tag2);
        contentValues.put(Fav, fav);
        long code=sqLiteDatabase.insertWithOnConflict(MYDATABASE_TABLE, null, contentValues,
                SQLiteDatabase.CONFLICT_REPLACE);
        return code;
    }



    public class SQLiteHelper extends SQLiteOpenHelper {



        public SQLiteHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SCRIPT_CREATE_DATABASE);
        }

        @Override
        public void onOpen(SQLiteDatabase database) {
            super.onOpen(database);
            // Runs on every open, so journalling stays in non-WAL mode whatever mode was set
            // before.
            database.disableWriteAheadLogging();
        }

        /**
         * Left empty, so moving an existing database from an older version to 2 changes no tables.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }

}
