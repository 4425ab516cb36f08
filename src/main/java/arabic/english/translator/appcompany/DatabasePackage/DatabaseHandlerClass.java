/*
 * Gives read access to a prebuilt phrasebook SQLite file shipped in the app's assets.
 * createDataBase copies the file into the app's database path when no file exists there. The
 * tables come only from that copy, since onCreate creates none, so the copy must happen before the
 * queries run. The queries return the categories for a language and the phrases of a category.
 * Phrase columns are Base64-decoded as UTF-8 text.
 */
package arabic.english.translator.appcompany.DatabasePackage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import arabic.english.translator.appcompany.Model.PhrasesCategoryListModel;
import arabic.english.translator.appcompany.Model.PhrasesDescriptionModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class DatabaseHandlerClass extends SQLiteOpenHelper {

	public static final String DB_NAME = "phrasebook.sqlite";

	/**
	 * Connection opened by openDataBase, separate from the one SQLiteOpenHelper manages; close()
	 * releases both.
	 */
	private SQLiteDatabase myDataBase;

	private Context myContext;
	public DatabaseHandlerClass(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}


	public boolean openDataBase() throws SQLException {
		// Opens read-write by file path, so the file must already exist, normally from
		// createDataBase.
		String myPath = myContext.getDatabasePath(DB_NAME).getPath();
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		return myDataBase != null;
	}

	@Override
	public synchronized void close() {

		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	private boolean checkDataBase(){
		String myPath = myContext.getDatabasePath(DB_NAME).getPath();
		File dbfile = new File(myPath);
		
		// Checks only that the file exists, not its contents.
		return dbfile.exists();
		
	}

	private void copyDataBase() throws IOException{

		InputStream myInput = myContext.getAssets().open(DB_NAME);

		String outFileName = myContext.getDatabasePath(DB_NAME).getPath();

		OutputStream myOutput = new FileOutputStream(outFileName);

		// Streams the asset in 1 KB chunks, overwriting any file at the target path.
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		myOutput.flush();
		myOutput.close();
		myInput.close();

	}


	@Override
	public void onCreate(SQLiteDatabase db) {


	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public void createDataBase() throws IOException{
		boolean dbExist = checkDataBase();
		if(dbExist){
			// do nothing - database already exist
		}else{
			// Letting the helper create and then close an empty database makes the databases
			// directory exist before the copy writes into it.
			getReadableDatabase();
			close();
			try{
				copyDataBase();
			}catch (IOException e) {
				// A failed copy is deleted and rethrown as an Error, not an IOException.
				myContext.getDatabasePath(DB_NAME).delete();
				throw new Error("Error Copying DataBase");
			}
		}
	}
	/**
	 * fLang and sLang are inserted as column names directly into the SQL, while catID becomes a
	 * numeric literal; for example, catID 3 gives "WHERE category = 3".
	 */
	public ArrayList<PhrasesDescriptionModel> getPhrasesByLangcode(int catID, String fLang, String sLang){
		ArrayList<PhrasesDescriptionModel> list = new ArrayList<>();
		SQLiteDatabase db = this.getReadableDatabase();

		String firstLangColumn = ", " + fLang;
		String secondLangColumn = ", " + sLang;

		String categoryClause = " category = " + catID;
		String qry = " SELECT " + " audio" + firstLangColumn  +  secondLangColumn + " " + " FROM " + " fiftylanguage " + " WHERE " + categoryClause + "";

		Cursor cursor = db.rawQuery(qry, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PhrasesDescriptionModel pdItem = new PhrasesDescriptionModel();
			try {
				// Each of the three columns is stored Base64-encoded and decoded to UTF-8 text.
				pdItem.setInLang(new String(Base64.decode(cursor.getString(cursor.getColumnIndex(fLang)), Base64.DEFAULT), "UTF-8"));
				pdItem.setOutLang(new String(Base64.decode(cursor.getString(cursor.getColumnIndex(sLang)), Base64.DEFAULT), "UTF-8"));
				pdItem.setAudio(new String(Base64.decode(cursor.getString(cursor.getColumnIndex("audio")), Base64.DEFAULT), "UTF-8"));

			} catch (UnsupportedEncodingException e) {
				// On a decoding failure the item is still added, with only the fields set before
				// the failure.
				e.printStackTrace();
			}
			list.add(pdItem);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}
	
	public ArrayList<PhrasesCategoryListModel> getCatalogByLangCode(String lang){
		ArrayList<PhrasesCategoryListModel> list = new ArrayList<>();
		SQLiteDatabase db = this.getReadableDatabase();

		String valueStatement = "language = ?";
		String query = " SELECT " + " catalogname, " + " catalogid, " + " language" + " FROM " + " catalog " +" WHERE " + valueStatement + "";


		// The language is bound as a query argument rather than joined into the SQL text.
		Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(lang)});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PhrasesCategoryListModel phCategoryListModel = new PhrasesCategoryListModel();
			phCategoryListModel.setCatID(cursor.getInt(cursor.getColumnIndex("catalogid")));
			phCategoryListModel.setCatName(cursor.getString(cursor.getColumnIndex("catalogname")));
			phCategoryListModel.setCatLang(cursor.getString(cursor.getColumnIndex("language")));
			list.add(phCategoryListModel);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}
}
