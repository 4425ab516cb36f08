/*
 * Builds a titled word-list screen. onCreate inflates the shared list layout and then asks two
 * overridable hooks for the title and the adapter. A subclass overrides only those two hooks to
 * show a different list from the same dictionary database.
 */
package arabic.english.translator.appcompany.Activity;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import arabic.english.translator.appcompany.DatabasePackage.DatabaseOpenHelper;
import arabic.english.translator.appcompany.R;
import arabic.english.translator.appcompany.Util.WordDao;
import arabic.english.translator.appcompany.Util.WordDaoImpl;
import arabic.english.translator.appcompany.dictionary.RecentWordListAdapter;

/**
 * Lists the recently looked-up dictionary words, newest first. Tapping one hands it back to the
 * dictionary screen.
 */
public class DictionaryHistoryListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictionary_word_list_activity);
        TextView title = findViewById(R.id.txt_list_title);
        title.setText(getTitleText());
        ListView listView = findViewById(R.id.list_words);
        // The dictionary file is opened read-write and handed straight to the DAO. If the file is
        // not yet on disk, it is first copied from the assets.
        listView.setAdapter(createAdapter(new WordDaoImpl(new DatabaseOpenHelper(this).getReadWritableDatabase())));
    }

    protected String getTitleText() {
        return "Recent Words";
    }

    protected BaseAdapter createAdapter(WordDao wordDao) {
        return new RecentWordListAdapter(this, wordDao.getRecentWordList());
    }
}
