package arabic.english.translator.appcompany.Activity;

import android.widget.BaseAdapter;

import arabic.english.translator.appcompany.Adapter.TranslatorFavoriteListAdapter;
import arabic.english.translator.appcompany.DatabasePackage.DatabaseHelper;

/**
 * Lists the saved favourite translations, newest first, with the same filter field as the history
 * list.
 */
public class TranslatorFavoritesListActivity extends TranslatorHistoryListActivity {

    @Override
    protected String getTitleText() {
        return "Favorites";
    }

    @Override
    protected BaseAdapter createAdapter(DatabaseHelper databaseHelper) {
        return new TranslatorFavoriteListAdapter(this, databaseHelper.getAllRecords("favorites"));
    }
}
