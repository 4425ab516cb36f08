package arabic.english.translator.appcompany.Activity;

import android.widget.BaseAdapter;

import arabic.english.translator.appcompany.Util.WordDao;
import arabic.english.translator.appcompany.dictionary.FavoriteWordListAdapter;

/**
 * Lists the favourite dictionary words. Tapping one hands it back to the dictionary screen.
 */
public class DictionaryFavoriteListActivity extends DictionaryHistoryListActivity {

    @Override
    protected String getTitleText() {
        return "Favorite Words";
    }

    @Override
    protected BaseAdapter createAdapter(WordDao wordDao) {
        return new FavoriteWordListAdapter(this, wordDao.getFavoriteWordList());
    }
}
