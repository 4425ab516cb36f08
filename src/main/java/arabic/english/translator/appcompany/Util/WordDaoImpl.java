package arabic.english.translator.appcompany.Util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import arabic.english.translator.appcompany.Model.DictWordModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements WordDao over a caller-supplied SQLiteDatabase, using two tables: engtoarabic_words
 * (id, engword, arabicword, favouriteword stored as 0 or 1) and recent_words (id, updatetime).
 * Each read runs a query, maps every row into a DictWordModel and closes the cursor before
 * returning. checkifExist maintains the recent history: it refreshes the timestamp of an existing
 * entry through update_recent, or adds a new entry through insert. getRecentWordList joins the
 * history back to the words, newest first. Timestamps come from getDateTime, whose zero-padded
 * fields run from year down to second, so comparing the strings gives the same order as comparing
 * the times.
 */
public class WordDaoImpl implements WordDao {

    /**
     * Supplied already open by the caller; this class never opens or closes it.
     */
    private SQLiteDatabase sqLiteDatabase;


    public WordDaoImpl(SQLiteDatabase sqLiteDatabase) {
        this.sqLiteDatabase = sqLiteDatabase;
    }

    @Override
    public DictWordModel getWordById(int id) {
        // Looks up a single row by id; the result is null when no row matches.
        Cursor cursor = sqLiteDatabase.query("engtoarabic_words",
                new String[]{"id", "engword", "arabicword", "favouriteword"},
                "id = ?",
                new String[]{String.valueOf(id)},
                null,
                null,
                null,
                null);
        int idIndex = cursor.getColumnIndex("id");
        int englishWordIndex = cursor.getColumnIndex("engword");
        int arabicWordIndex = cursor.getColumnIndex("arabicword");
        int favIndex = cursor.getColumnIndex("favouriteword");
        DictWordModel dictWordModel =null;
        // Only the first row is read. If no row matches, the method returns null.
        if (cursor.moveToNext()) {
            // Only a stored 1 counts as favourite. Any other value, including 0, gives false.
            dictWordModel = new DictWordModel(cursor.getInt(idIndex),
                    cursor.getString(englishWordIndex),
                    cursor.getString(arabicWordIndex),
                    cursor.getInt(favIndex) ==1);
        }
        cursor.close();
        return dictWordModel;
    }
    @Override
    public DictWordModel getWordByEnglishWordName(String word) {
        // No order is given, so if several rows share the same engword, which one comes first is
        // not fixed.
        Cursor cursor = sqLiteDatabase.query("engtoarabic_words",
                new String[]{"id", "engword", "arabicword", "favouriteword"},
                "engword = ?",
                new String[]{word},
                null,
                null,
                null);
        int idIndex = cursor.getColumnIndex("id");
        int englishWordIndex = cursor.getColumnIndex("engword");
        int arabicWordIndex = cursor.getColumnIndex("arabicword");
        int favIndex = cursor.getColumnIndex("favouriteword");
        DictWordModel dictWordModel =null;
        if (cursor.moveToNext()) {
            dictWordModel = new DictWordModel(cursor.getInt(idIndex),
                    cursor.getString(englishWordIndex),
                    cursor.getString(arabicWordIndex),
                    cursor.getInt(favIndex) == 1);
        }
        cursor.close();
        return dictWordModel;
    }
    @Override
    public List<DictWordModel> getWordListByPrefixMatching(String prefixWord) {
        // The prefix becomes a LIKE pattern: "app" turns into "app%" and matches "apple" and
        // "application". A % or _ typed in the prefix also acts as a wildcard, and an empty prefix
        // matches every row. The list comes back empty, never null, when nothing matches.
        Cursor cursor = sqLiteDatabase.query("engtoarabic_words",
                new String[]{"id", "engword", "arabicword", "favouriteword"},
                "engword LIKE ?",
                new String[]{prefixWord + "%"},
                null,
                null,
                "engword ASC");
        List<DictWordModel> dictWordModelList = new ArrayList<>();
        int idIndex = cursor.getColumnIndex("id");
        int englishWordIndex = cursor.getColumnIndex("engword");
        int arabicWordIndex = cursor.getColumnIndex("arabicword");
        int favIndex = cursor.getColumnIndex("favouriteword");
        while (cursor.moveToNext()) {
            DictWordModel dictWord = new DictWordModel(cursor.getInt(idIndex),
                    cursor.getString(englishWordIndex),
                    cursor.getString(arabicWordIndex),
                    cursor.getInt(favIndex) == 1);
            dictWordModelList.add(dictWord);
        }
        cursor.close();
        return dictWordModelList;
    }
    @Override
    public List<DictWordModel> getRecentWordList() {
        String now=getDateTime();
        // Caps the recent list at 25 rows.
        int limit=25;
        // Keeps only entries stamped at or before now, newest first. Both tables have an id
        // column; the join makes their values equal, so the index found below reads the right
        // value from either one.
        String query="SELECT * FROM engtoarabic_words"
                +" t1 INNER JOIN recent_words"
                +" t2 ON t1.id=t2.id"
                +" WHERE t2.updatetime<=\""+now
                +"\" ORDER BY t2.updatetime DESC LIMIT "+limit;
                 Cursor cursor = sqLiteDatabase.rawQuery(query,null);
        List<DictWordModel> dictWordModelList = new ArrayList<>();
        int idIndex = cursor.getColumnIndex("id");
        int englishWordIndex = cursor.getColumnIndex("engword");
        int arabicWordIndex = cursor.getColumnIndex("arabicword");
        int favIndex = cursor.getColumnIndex("favouriteword");
        while (cursor.moveToNext()) {
            DictWordModel dictWord = new DictWordModel(cursor.getInt(idIndex),
                    cursor.getString(englishWordIndex),
                    cursor.getString(arabicWordIndex),
                    cursor.getInt(favIndex) == 1);
            dictWordModelList.add(dictWord);
        }

        // Logs the query text and the row count after the rows have been read.
        Log.d("rcq",query);
           Log.d("rc",""+cursor.getCount());
        cursor.close();
        return dictWordModelList;
    }

    @Override
    public List<DictWordModel> getFavoriteWordList() {
        // The ninth argument limits the result to 500 favourites, sorted by engword.
        Cursor cursor = sqLiteDatabase.query("engtoarabic_words",
                new String[]{"id", "engword", "arabicword"},
                "favouriteword = ?",
                new String[]{String.valueOf(1)},
                null,
                null,
                "engword",
                String.valueOf(500)
                );
        List<DictWordModel> dictWordModelList = new ArrayList<>();
        int idIndex = cursor.getColumnIndex("id");
        int englishWordIndex = cursor.getColumnIndex("engword");
        int arabicWordIndex = cursor.getColumnIndex("arabicword");
        while (cursor.moveToNext()) {
            // The favourite flag is set to true without reading it, because the filter only lets
            // through rows where it is 1.
            DictWordModel dictWord = new DictWordModel(cursor.getInt(idIndex),
                    cursor.getString(englishWordIndex),
                    cursor.getString(arabicWordIndex),
                    true);
            dictWordModelList.add(dictWord);
        }
        cursor.close();

        return dictWordModelList;
    }






    @Override
    public List<String> getEnglishWordByPrefixMatching(String prefixWord) {
        // Uses the same prefix pattern as getWordListByPrefixMatching but returns only the English
        // strings, sorted by engword.
        Cursor cursor = sqLiteDatabase.query("engtoarabic_words",
                new String[]{"engword"},
                "engword LIKE ?",
                new String[]{prefixWord + "%"},
                null,
                null,
                "engword");
        List<String> engWordList = new ArrayList<>();
        int engWordIndex = cursor.getColumnIndex("engword");
        while (cursor.moveToNext()) {
            engWordList.add(cursor.getString(engWordIndex));
        }
        cursor.close();
        return engWordList;
    }
    private  String getDateTime() {
        // HH gives 24-hour time, so afternoon stamps sort after morning ones. The time is
        // formatted in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }


    @Override
    public void insert(int id){
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("updatetime", getDateTime());

// Insert the new row
        long newRowId = sqLiteDatabase.insert("recent_words",null, values);
        if (newRowId != -1)
            Log.d(getDateTime(), "record is inserted");
        else
            Log.d(getDateTime(), "record is Not inserted");



    }
    @Override
    public void makeFavorite(int id) {

        int favVal = 1;
        ContentValues values = new ContentValues();
        values.put("favouriteword", favVal);
        // If no row has this id, nothing changes and no error is raised.
        sqLiteDatabase.update("engtoarabic_words",
                values,
                "id = ?",
                new String[]{String.valueOf(id)});
    }
    @Override
    public void removeFromFavorite(int id) {

        int favVal = 0;
        ContentValues values = new ContentValues();
        values.put("favouriteword", favVal);
        // Same as makeFavorite but stores 0, so the word drops out of getFavoriteWordList.
        sqLiteDatabase.update("engtoarabic_words",
                values,
                "id = ?",
                new String[]{String.valueOf(id)});
    }

    @Override
    public void insertWord(DictWordModel dictWordModel) {

        int fav = dictWordModel.isFavorite() ? 1 : 0;
        // The model's id is not put into the values, and the row id returned by insert is
        // discarded.
        ContentValues values = new ContentValues();
        values.put("engword", dictWordModel.getEnglish());
        values.put("arabicword", dictWordModel.getArabic());
        values.put("favouriteword", fav);
        sqLiteDatabase.insert("engtoarabic_words",
                null,
                values);

    }

    @Override
    public void updateWord(DictWordModel dictWordModel) {
        int fav = dictWordModel.isFavorite() ? 1 : 0;
        // Matches the row by the model's id and overwrites all three columns, including the
        // favourite flag.
        ContentValues values = new ContentValues();
        values.put("engword", dictWordModel.getEnglish());
        values.put("arabicword", dictWordModel.getArabic());
        values.put("favouriteword", fav);
        sqLiteDatabase.update("engtoarabic_words",
                values,
                "id = ? ",
                new String[]{String.valueOf(dictWordModel.getId())});

    }

    @Override
    public void deleteWord(int id) {
        // Only the word row is removed. A recent_words entry with the same id stays, but the inner
        // join in getRecentWordList no longer returns it.
        sqLiteDatabase.delete("engtoarabic_words",
                "id = ? ",
                new String[]{String.valueOf(id)});
    }

    @Override
    public void update_recent(int id) {


        ContentValues values = new ContentValues();

        // A fresh timestamp moves this word to the top of getRecentWordList.
        values.put("updatetime",getDateTime());


// Define 'where' part of the query.
        String selection = "id = ?";
// Specify arguments in placeholder order.
        String[] selectionArgs = {String.valueOf(id)};
// Issue SQL statement.
        sqLiteDatabase.update("recent_words", values, selection, selectionArgs);
        Log.d("dt",getDateTime());

    }
    @Override
    public boolean checkifExist(String id){
        Cursor c = null;
        try {
            c =sqLiteDatabase.query("recent_words", new String[]{"id", "updatetime"},
                    "id = ?", new String[]{id}, null, null, null);
        }catch (Exception e){
            Log.e("Error", "Null Pointer Exception");
        }
        c.moveToFirst();
        // For example, the first lookup of id 7 adds a history row, and a later lookup of id 7
        // only refreshes that row's time, so each id keeps a single entry.
        if(c.getCount()>0)
            update_recent(Integer.parseInt(id));
        else
            insert(Integer.parseInt(id));
        c.close();

        return  true;

    }
    @Override
    public void trimRecent(){
        String maxRowId= Integer.toString(100);

        // Deletes the recent_words rows whose row_id is above 100, with the bound passed as a
        // selection argument.
        sqLiteDatabase.delete("recent_words",
                "row_id > ?",
                new String[]{maxRowId});

    }

    @Override
    public void deleteRecent(int id) {
        // Removes only the history entry; the word itself stays in engtoarabic_words.
        sqLiteDatabase.delete("recent_words",
                "id = ?",
                new String[]{String.valueOf(id)});
    }
}
