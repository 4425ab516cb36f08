/*
 * Exercises the English–Arabic dictionary screen against its SQLite word database. Typing a prefix
 * filters a suggestion list, picking a word shows its meanings, and save toggles a favourite flag.
 * The history and favourites screens list and remove words and hand a chosen word back. Each test
 * starts from a fully set-up dictionary activity and a read-write handle on the same database, so
 * checks can seed rows and count what the screen wrote. Helpers type into the word field, read the
 * suggestion adapter and click a suggestion by position. goBack models a return to the dictionary
 * by pausing, idling and resuming it, and the tests expect handed-back words to show after it.
 */
package arabic.english.translator.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import arabic.english.translator.appcompany.Activity.DictionaryFavoriteListActivity;
import arabic.english.translator.appcompany.Activity.DictionaryHistoryListActivity;
import arabic.english.translator.appcompany.DatabasePackage.DatabaseOpenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DictionaryTest extends AppTestBase {
    /**
     * The controller is kept so goBack and closeDictionary can drive the lifecycle by hand.
     */
    private ActivityController<Arabic_Dicti_Activity> dictionary;
    private Arabic_Dicti_Activity dict;
    private SQLiteDatabase db;

    @Before
    public void openDictionary() {
        dictionary = Robolectric.buildActivity(Arabic_Dicti_Activity.class).setup();
        dict = dictionary.get();
        // Runs pending main-looper work so the screen's start-up work settles before any check.
        idle(Duration.ZERO);
        // Same database the screen uses, opened read-write so tests can insert, update and count
        // rows.
        db = new DatabaseOpenHelper(context()).getReadWritableDatabase();
    }

    @After
    public void closeDictionary() {
        // Skips teardown when the activity is already destroyed, so the controller never destroys
        // it twice.
        if (!dict.isDestroyed()) {
            dictionary.pause().stop().destroy();
        }
    }

    @Test
    public void lookUpShowsMeaningsAndRecordsRecentWord() {
        type("ap");
        // Twelve suggestions for "ap", in alphabetical order.
        assertEquals(Arrays.asList("apartment", "apologize", "appear", "appetite", "apple", "application",
                "apply", "appointment", "appreciate", "approach", "approve", "april"), suggestions());
        pick("apple");
        // Picking a word hides the suggestion list, and the meanings are shown one per line with a
        // trailing newline.
        assertEquals(View.GONE, dict.findViewById(R.id.list_dict).getVisibility());
        assertEquals("apple", text(dict, R.id.txtEnglish));
        assertEquals("تفاحة\nتفاح\n", text(dict, R.id.txtHindi));
        assertEquals(R.drawable.icon_add_favorite_icon, favouriteIcon());
        // apple is row id 6, and looking it up writes exactly one recent_words row for it.
        assertEquals(1, count("recent_words", "id = 6"));

        // save toggles: the first click sets favouriteword and switches to the remove icon, and
        // the second clears the flag and switches back.
        dict.findViewById(R.id.save).performClick();
        assertEquals(R.drawable.icon_remove_favorite_icon, favouriteIcon());
        assertEquals(1, count("engtoarabic_words", "id = 6 AND favouriteword = 1"));
        dict.findViewById(R.id.save).performClick();
        assertEquals(R.drawable.icon_add_favorite_icon, favouriteIcon());
        assertEquals(0, count("engtoarabic_words", "favouriteword = 1"));

        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // onInit is called by hand with SUCCESS, so the screen treats the engine as ready before
        // pronounce is clicked.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        dict.findViewById(R.id.pronounce).performClick();
        assertEquals("apple", tts.getLastSpokenText());
        assertEquals(Locale.US, tts.getCurrentLanguage());

        // clear empties the field and shows the suggestion list again.
        dict.findViewById(R.id.clear).performClick();
        assertEquals("", text(dict, R.id.txtWord));
        assertEquals(View.VISIBLE, dict.findViewById(R.id.list_dict).getVisibility());
        // The list shown for the empty field is read whole and its last entry is picked, which
        // checks that a word at the far end also resolves.
        List<String> all = suggestions();
        pick(all.get(all.size() - 1));
        assertEquals(all.get(all.size() - 1), text(dict, R.id.txtEnglish));

        // lin_his opens the history list and lin_fav opens the favourites list.
        dict.findViewById(R.id.lin_his).performClick();
        assertTrue(openNext(dict) instanceof DictionaryHistoryListActivity);
        dict.findViewById(R.id.lin_fav).performClick();
        assertTrue(openNext(dict) instanceof DictionaryFavoriteListActivity);
    }

    @Test
    public void unmatchedPrefixKeepsShownWordAndFavouriteNeedsAWord() {
        // With no word shown yet, save must leave the icon and every favourite flag unchanged.
        dict.findViewById(R.id.save).performClick();
        assertEquals(R.drawable.icon_add_favorite_icon, favouriteIcon());
        assertEquals(0, count("engtoarabic_words", "favouriteword = 1"));

        type("ap");
        pick("april");
        // A prefix with no match empties the suggestions but leaves the last picked word and its
        // meanings on screen.
        type("zzq");
        assertTrue(suggestions().isEmpty());
        assertEquals("april", text(dict, R.id.txtEnglish));
        assertEquals("أبريل\nنيسان\n", text(dict, R.id.txtHindi));

        // The static Util fields are set by hand to hand back a word that has no entry; after
        // goBack the screen shows the not-found text.
        arabic.english.translator.appcompany.dictionary.Util.eword = "zzq";
        arabic.english.translator.appcompany.dictionary.Util.ebool = true;
        goBack();
        assertEquals("No Word found!", text(dict, R.id.txtHindi));
        // save after a not-found word still writes no favourite.
        dict.findViewById(R.id.save).performClick();
        assertEquals(0, count("engtoarabic_words", "favouriteword = 1"));
    }

    @Test
    public void recentWordsNewestFirstRemovableAndHandedBack() {
        // Seeds ids 1 to 30 with times 00:00:01 to 00:00:30; the zero-padded format makes string
        // order match time order, so id 30 is the newest seeded row.
        for (int id = 1; id <= 30; id++) {
            db.execSQL("INSERT INTO recent_words (id, updatetime) VALUES (?, ?)",
                    new Object[]{id, String.format("2020/01/01 00:00:%02d", id)});
        }
        type("ap");
        pick("apple");
        dict.findViewById(R.id.lin_his).performClick();
        ListView list = list(openNext(dict));
        List<String> words = rowWords(list);
        // The history screen shows at most 25 rows: apple, just looked up, comes first, then
        // seeded words from newest to oldest.
        assertEquals(25, words.size());
        assertEquals(Arrays.asList("apple", "food", "flower", "family"), words.subList(0, 4));
        // In list rows the meanings are joined with commas instead of newlines.
        assertEquals("تفاحة,تفاح", text(row(list, 0), R.id.hindi));

        // Removing the top row deletes apple's recent_words row, and the same ListView's adapter
        // then starts with the next word.
        row(list, 0).findViewById(R.id.remove).performClick();
        assertEquals("food", rowWords(list).get(0));
        assertEquals(0, count("recent_words", "id = 6"));

        // Tapping a row hands its word back, and after goBack the dictionary shows it with its
        // meanings.
        row(list, 0).findViewById(R.id.wordContainer).performClick();
        goBack();
        assertEquals("food", text(dict, R.id.txtEnglish));
        assertEquals("طعام\nغذاء\nأكل\n", text(dict, R.id.txtHindi));
    }

    @Test
    public void favouriteWordsListedRemovableAndHandedBack() {
        type("ap");
        pick("apple");
        dict.findViewById(R.id.save).performClick();
        // book is marked favourite directly in the table, so the list has to read the flag from
        // the database rather than from screen state.
        db.execSQL("UPDATE engtoarabic_words SET favouriteword = 1 WHERE engword = 'book'");
        dict.findViewById(R.id.lin_fav).performClick();
        ListView list = list(openNext(dict));
        assertEquals(Arrays.asList("apple", "book"), rowWords(list));

        row(list, 0).findViewById(R.id.remove).performClick();
        assertEquals(Arrays.asList("book"), rowWords(list));
        // Removing apple from favourites clears the flag on row id 6.
        assertEquals(0, count("engtoarabic_words", "id = 6 AND favouriteword = 1"));

        row(list, 0).findViewById(R.id.wordContainer).performClick();
        goBack();
        assertEquals("book", text(dict, R.id.txtEnglish));
        // book is handed back with the remove icon because its flag is still set.
        assertEquals(R.drawable.icon_remove_favorite_icon, favouriteIcon());
    }

    private void type(String text) {
        ((TextView) dict.findViewById(R.id.txtWord)).setText(text);
    }

    private List<String> suggestions() {
        ListAdapter adapter = ((ListView) dict.findViewById(R.id.list_dict)).getAdapter();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            words.add((String) adapter.getItem(i));
        }
        return words;
    }

    private void pick(String word) {
        ListView list = dict.findViewById(R.id.list_dict);
        int position = suggestions().indexOf(word);
        // performItemClick needs a row view, which getView builds fresh for that position; the
        // word must be among the current suggestions, because indexOf gives -1 otherwise.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The user leaves the list with back and the dictionary comes to the front again. */
    private void goBack() {
        // Idling between pause and resume runs main-looper work queued while the dictionary was in
        // the background.
        dictionary.pause();
        idle(Duration.ZERO);
        dictionary.resume();
    }

    private int favouriteIcon() {
        // The icon is identified by the drawable resource it was created from, read through
        // Robolectric's shadow.
        return shadowOf(((ImageView) dict.findViewById(R.id.img_fav_dict)).getDrawable()).getCreatedFromResId();
    }

    private long count(String table, String where) {
        // where is a raw SQL selection with no bound arguments.
        return DatabaseUtils.queryNumEntries(db, table, where);
    }

    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.list_words);
    }

    private static View row(ListView list, int position) {
        // Each call builds a new row view from the adapter instead of reading a laid-out child, so
        // no layout pass is needed.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> rowWords(ListView list) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            words.add(text(row(list, i), R.id.english));
        }
        return words;
    }

    private static String text(Object parent, int id) {
        // Accepts an activity or a view as the place to look up the id; any other type throws
        // ClassCastException.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
