/*
 * Wraps the "translator" table in the MY_DATABASE database, which holds text pairs with two
 * language tags and a text fav flag. Callers must call openToRead or openToWrite first. Each of
 * these builds a new helper and stores the database handle that every query, insert, update and
 * delete method then uses. close then releases it. insert acts as an upsert on the text pair, and
 * Fav and UnFavorite change the flag that Favoritelist filters on.
 */
package arabic.english.translator.appcompany.translator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteAdapter {
	public static final String MYDATABASE_NAME = "MY_DATABASE";
	public static final String MYDATABASE_TABLE = "translator";
	/**
	 * Because of the UNIQUE pair constraint, one strlang1/strlang2 combination can hold only one
	 * row, whatever its tags or flag.
	 */
	private static final String SCRIPT_CREATE_DATABASE = "create table "
			+ MYDATABASE_TABLE
			+ " (_id integer primary key autoincrement, "

			+ "strlang1" + " text not null , " + "strlang2"
			+ " text not null , " + "taglang1" + " text not null, "
			+ "taglang2" + " text not null, " + "fav" + " text not null,"

			+ "UNIQUE ( strlang1, strlang2)" + ");";
	public static final int MYDATABASE_VERSION = 2;
	// column names
	public static final String ID = "_id";
	public static final String Fav = "fav";

	public static final String strLang1 = "strlang1";
	public static final String strLang2 = "strlang2";
	public static final String tagLang1 = "taglang1";
	public static final String tagLang2 = "taglang2";

	private SQLiteHelper sqLiteHelper;
	private SQLiteDatabase sqLiteDatabase;

	private Context context;

	/**
	 * Stores only the context; no database is opened until openToRead or openToWrite is called.
	 */
	public SQLiteAdapter(Context c) {
		context = c;
	}

	/**
	 * On first access the new helper's onCreate creates the table, and MYDATABASE_VERSION is
	 * passed on to SQLiteOpenHelper.
	 */
	public SQLiteAdapter openToRead() throws SQLException {
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
				MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		return this;
	}

	public SQLiteAdapter openToWrite() throws SQLException {
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
				MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		sqLiteHelper.close();
	}

	public boolean deleteAll(String tableName) {
		// delete all rows of the table
		return sqLiteDatabase.delete(tableName, null, null) > 0;
	}

	public boolean deleteRow(String tableName) {
		// delete rows not marked as favorite
		return (sqLiteDatabase.delete(tableName + " WHERE Fav ='0'", null, null) > 0);
	}

	public void delete_byID(int id) {
		sqLiteDatabase.delete(MYDATABASE_TABLE, ID + "=" + id, null);

	}

	/**
	 * Sets fav to "0" on every row. It returns true if at least one row changed, and false for an
	 * empty table.
	 */
	public boolean UnFavorite() {
		// clear the favorite flag on all rows
		ContentValues cv = new ContentValues();
		cv.put(Fav, "0");
		return (sqLiteDatabase.update(SQLiteAdapter.MYDATABASE_TABLE, cv, null,
				null) > 0);
	}

	/**
	 * With CONFLICT_REPLACE, an existing row with the same strlang1 and strlang2 is deleted and a
	 * new one inserted, so the row gets a new _id and the fav value passed in. Returns the new row
	 * id, or -1 on error.
	 */
	public long insert(String fst, String sec, String tag1, String tag2,
			String fav) {

		Log.d("data", fst + "..." + sec + "....." + tag1 + "............" + tag2);
		ContentValues contentValues = new ContentValues();
		contentValues.put(strLang1, fst);
		contentValues.put(strLang2, sec);
		contentValues.put(tagLang1, tag1);
		contentValues.put(tagLang2, tag2);
		contentValues.put(Fav, fav);

		return sqLiteDatabase.insertWithOnConflict(MYDATABASE_TABLE, null,
				contentValues, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public Cursor Historylist() {
		return sqLiteDatabase.rawQuery(
				"select * from " + MYDATABASE_TABLE, null);
	}

	public void Fav(String first, String second, String tag1, String tag2,
			String favorite) {

		// The arguments are ordered to match the placeholders: the new flag first, then the four
		// WHERE values. A row that does not match all four is left unchanged, with no error.
		String[] args = { favorite, first, second, tag1, tag2 };

		Log.d("fav", favorite + "..." + first + "....." + second + "..........." + tag1
				+ "............" + tag2);

		sqLiteDatabase
				.execSQL("update translator set fav = ? where strlang1 = ? and strLang2 = ? and taglang1 = ? and taglang2 = ?",
						args);

	}

	/**
	 * Returns a cursor over rows whose fav equals the argument; for example, "0" selects the rows
	 * that insert added from TranslateTask. The caller owns and must close the cursor.
	 */
	public Cursor Favoritelist(String fav) {

		return sqLiteDatabase.rawQuery("select * from " + MYDATABASE_TABLE
				+ " where " + Fav + " = ? ", new String[] { fav });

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

		/**
		 * Write-ahead logging is turned off on every open, so the database uses the rollback
		 * journal.
		 */
		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
			db.disableWriteAheadLogging();
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

}
