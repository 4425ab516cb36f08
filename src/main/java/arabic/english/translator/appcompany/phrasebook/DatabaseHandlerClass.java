/*
 * Serves a prebuilt SQLite phrasebook shipped in the app's assets. createDataBase copies the file
 * to the app's database path when nothing exists there. The two query methods then read it through
 * SQLiteOpenHelper's readable database and turn rows into model lists. onCreate and onUpgrade are
 * empty because the schema arrives with the copied file, while openDataBase opens a second,
 * read-write handle in myDataBase that close() releases along with the helper's own.
 */
package arabic.english.translator.appcompany.phrasebook;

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
  private Context myContext;
  private SQLiteDatabase myDataBase;

  public DatabaseHandlerClass(Context context) {
    // Version 1 with an empty onUpgrade, and checkDataBase looks only at existence, so a newer
    // asset never replaces an already copied file.
    super(context, AppsConstants.DB_NAME, null, 1);
    this.myContext = context;
  }

  public boolean openDataBase() throws SQLException {
    // The path must match the one used by checkDataBase and copyDataBase.
    this.myDataBase = SQLiteDatabase.openDatabase(this.myContext.getDatabasePath(AppsConstants.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    // openDatabase throws on failure instead of returning null, so a normal return yields true.
    return this.myDataBase != null;
  }

  public synchronized void close() {
    if (this.myDataBase != null) {
      this.myDataBase.close();
    }
    super.close();
  }

  public void onCreate(SQLiteDatabase db) {
  }

  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  private boolean checkDataBase() {
    // Only existence is checked; a failed copy is deleted, so the next run copies again.
    return new File(this.myContext.getDatabasePath(AppsConstants.DB_NAME).getPath()).exists();
  }

  private void copyDataBase() throws IOException {
    InputStream myInput = this.myContext.getAssets().open(AppsConstants.DB_NAME);
    OutputStream myOutput = new FileOutputStream(this.myContext.getDatabasePath(AppsConstants.DB_NAME).getPath());
    byte[] buffer = new byte[1024];
    while (true) {
      // read returns -1 at the end of the asset, which ends the loop; a 5000-byte asset takes five
      // writes through the 1024-byte buffer.
      int length = myInput.read(buffer);
      if (length > 0) {
        myOutput.write(buffer, 0, length);
      } else {
        myOutput.flush();
        myOutput.close();
        myInput.close();
        return;
      }
    }
  }

  // Copies the bundled database out of the assets on first run
  public void createDataBase() throws IOException {
    if (!checkDataBase()) {
      // Opening the helper creates the databases directory and a file at the path so the
      // FileOutputStream can open it; close() then releases that handle before the file is
      // overwritten.
      getReadableDatabase();
      close();
      try {
        copyDataBase();
      } catch (IOException e) {
        // The partial copy is deleted, and the IOException is rethrown as an Error, which ordinary
        // exception handlers do not catch.
        this.myContext.getDatabasePath(AppsConstants.DB_NAME).delete();
        throw new Error(AppsConstants.ERR_CP_DB);
      }
    }
  }

  public ArrayList<PhrasesDescriptionModel> getPhrasesByLangcode(int catID, String inLangCode, String outLangCode) {
    ArrayList<PhrasesDescriptionModel> phrases = new ArrayList<>();
    // Column names cannot be bound as ? parameters, so the two language codes are pasted into the
    // SQL and must name columns of fiftylanguage; catID is an int.
    Cursor cursor = getReadableDatabase().rawQuery(" SELECT  audio, " + inLangCode + ", " + outLangCode + "  FROM  fiftylanguage" + "  WHERE  category" + " = " + catID, null);
    // On an empty result the cursor is already after the last row, so the loop is skipped and an
    // empty list is returned.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      PhrasesDescriptionModel phrasesObj = new PhrasesDescriptionModel();
      try {
        // Each stored cell is Base64 text; decoding gives UTF-8 bytes that become the phrase
        // string.
        phrasesObj.setInLang(new String(Base64.decode(cursor.getString(cursor.getColumnIndex(inLangCode)), Base64.DEFAULT), "UTF-8"));
        phrasesObj.setOutLang(new String(Base64.decode(cursor.getString(cursor.getColumnIndex(outLangCode)), Base64.DEFAULT), "UTF-8"));
        phrasesObj.setAudio(new String(Base64.decode(cursor.getString(cursor.getColumnIndex("audio")), Base64.DEFAULT), "UTF-8"));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      phrases.add(phrasesObj);
      cursor.moveToNext();
    }
    cursor.close();
    return phrases;
  }

  public ArrayList<PhrasesCategoryListModel> getCatalogByLangCode(String lang_code) {
    ArrayList<PhrasesCategoryListModel> catalogs = new ArrayList<>();
    // The language value is bound as a ? argument, and each matching catalog row becomes one
    // model, in cursor order.
    Cursor cursor = getReadableDatabase().rawQuery(" SELECT " + CatalogTable.CATALOGNAME + ",  " + CatalogTable.CATALOGID + ",  " + CatalogTable.LANGUAGE + " FROM " + CatalogTable.TABLENAME + " WHERE  " + CatalogTable.LANGUAGE + " = ?", new String[]{String.valueOf(lang_code)});
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      PhrasesCategoryListModel catalogObj = new PhrasesCategoryListModel();
      catalogObj.setCatID(cursor.getInt(cursor.getColumnIndex(CatalogTable.CATALOGID)));
      catalogObj.setCatName(cursor.getString(cursor.getColumnIndex(CatalogTable.CATALOGNAME)));
      catalogObj.setCatLang(cursor.getString(cursor.getColumnIndex(CatalogTable.LANGUAGE)));
      catalogs.add(catalogObj);
      cursor.moveToNext();
    }
    cursor.close();
    return catalogs;
  }
}
