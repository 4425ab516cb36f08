/*
 * Exercises the two translator screens and the text translator that receives its text by intent.
 * It covers translating, saving to history and favourites, copying, sharing, speaking, speech
 * input and the history and favourites lists. A translation completes some time after the click,
 * so translate types, clicks search and polls until the output changes and the progress bar is
 * gone. Results are checked on screen and by counting rows in the app's databases, each opened
 * read-only for one count. Arabic voices are registered before each test so the screens' speech
 * engines can switch to them.
 */
package arabic.english.translator.appcompany;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import arabic.english.translator.appcompany.Activity.ArabicToEnglishTranslatorActivity;
import arabic.english.translator.appcompany.Activity.EnglishToArabicTranslatorActivity;
import arabic.english.translator.appcompany.imagetranslator.Text_Scan_Translate_Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TranslationTest extends AppTestBase {
    /**
     * Database file holding the history and favorites tables.
     */
    private static final String TRANSLATIONS = "arabic_english_translator.db";

    @Before
    public void arabicVoiceInstalled() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("ar"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("ar", "SA"));
    }

    @Test
    public void englishToArabicTranslatesSavesAndKeepsFavourite() throws Exception {
        Activity screen = open(EnglishToArabicTranslatorActivity.class);
        // One translation writes one history row, plus one translator row in MY_DATABASE.
        assertEquals("جيد صباح", translate(screen, "good morning"));
        assertEquals(1, rows(TRANSLATIONS, "history"));
        assertEquals(1, rows("MY_DATABASE", "translator"));

        // The first click adds a favourite and shows msg_2; a second click on the same result
        // shows msg_3 and adds no row.
        click(screen, R.id.btnAddToFavorites);
        assertEquals(screen.getString(R.string.msg_2), ShadowToast.getTextOfLatestToast());
        click(screen, R.id.btnAddToFavorites);
        assertEquals(screen.getString(R.string.msg_3), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(TRANSLATIONS, "favorites"));
    }

    @Test
    public void englishToArabicRefusesEmptyInputAndOffline() {
        Activity screen = open(EnglishToArabicTranslatorActivity.class);
        // With empty input, search shows a toast, and copy with no output shows msg_4.
        click(screen, R.id.btnSearch);
        assertEquals("Write something..", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.btnCopy);
        assertEquals(screen.getString(R.string.msg_4), ShadowToast.getTextOfLatestToast());
        // Offline, search with text in the field shows a toast instead of translating.
        offline();
        type(screen, "hello");
        click(screen, R.id.btnSearch);
        assertEquals("Check Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void translatorCopiesSharesSpeaksListensAndClears() throws Exception {
        Activity screen = open(EnglishToArabicTranslatorActivity.class);
        // Fetched right after opening and before any translation, so this is the last engine the
        // screen created, which the checks below show is the Arabic one.
        TextToSpeech arabicVoice = readyVoice();
        translate(screen, "hello");
        click(screen, R.id.btnCopy);
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("مرحبا", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(screen.getString(R.string.copied), ShadowToast.getTextOfLatestToast());

        click(screen, R.id.btnShare);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text puts the Arabic result first, then the English input.
        assertEquals("Arabic: مرحبا\n English: hello", send.getStringExtra(Intent.EXTRA_TEXT));

        click(screen, R.id.btnToSpeach2);
        assertEquals("مرحبا", shadowOf(arabicVoice).getLastSpokenText());
        assertEquals(new Locale("ar"), shadowOf(arabicVoice).getCurrentLanguage());
        click(screen, R.id.btn_speaker1);
        // The English engine is read from the ttsEnglish field, because the last-made instance is
        // the Arabic one.
        assertEquals("hello", shadowOf(voice(screen, "ttsEnglish")).getLastSpokenText());

        click(screen, R.id.btn_mic);
        Intent listen = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.getAction());
        // A recognizer result with two candidates is fed back, and only the first lands in the
        // input.
        shadowOf(screen).receiveResult(listen, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("good night", "good knight"))));
        assertEquals("good night", text(screen, R.id.etInput));

        // btnRemove clears both the input and the output.
        click(screen, R.id.btnRemove);
        assertEquals("", text(screen, R.id.etInput));
        assertEquals("", text(screen, R.id.tvOutput));
    }

    @Test
    public void arabicToEnglishTranslatesUpTo498CharactersAndListensInArabic() throws Exception {
        Activity screen = open(ArabicToEnglishTranslatorActivity.class);
        assertEquals("hello friend", translate(screen, "مرحبا صديق"));
        assertEquals(1, rows(TRANSLATIONS, "history"));
        click(screen, R.id.btn_mic);
        // Speech input on this screen asks for Arabic.
        assertEquals("ar", shadowOf(screen).getNextStartedActivityForResult().intent
                .getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // 125 copies of a three-letter word plus a space make 500 characters; cut to 499, the text
        // is one over the limit, so search shows no progress and writes no history row.
        type(screen, "ماء ".repeat(125).substring(0, 499));
        click(screen, R.id.btnSearch);
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar1).getVisibility());
        assertEquals(1, rows(TRANSLATIONS, "history"));
    }

    @Test
    public void historyListShowsNewestFirstFiltersAndDeletes() throws Exception {
        checkList(R.id.lin_tran_his, "history");
    }

    @Test
    public void favouritesListShowsNewestFirstFiltersAndDeletes() throws Exception {
        checkList(R.id.lin_tran_fav, "favorites");
    }

    @Test
    public void textTranslatorTranslatesHandedInText() throws Exception {
        Activity screen = open(Text_Scan_Translate_Activity.class,
                new Intent(context(), Text_Scan_Translate_Activity.class).putExtra("text", "thank you"));
        TextToSpeech arabicVoice = readyVoice();
        assertEquals("thank you", text(screen, R.id.etInput));
        click(screen, R.id.btnSearch);
        // The intent's text fills the input, but translating still needs a click on search.
        waitFor(() -> !text(screen, R.id.tvOutput).isEmpty());
        assertEquals("شكرا أنت", text(screen, R.id.tvOutput));
        assertEquals(1, rows(TRANSLATIONS, "history"));

        click(screen, R.id.btnToSpeach2);
        assertEquals("شكرا أنت", shadowOf(arabicVoice).getLastSpokenText());
        // The menu handler is called directly with an item that carries only the consent id.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.change_consent));
        assertEquals(ChangeConsent_Activity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Translates two phrases and saves both as favourites, then works the given list. */
    private void checkList(int listButton, String table) throws Exception {
        Activity screen = open(EnglishToArabicTranslatorActivity.class);
        // Each phrase is translated and then favourited, which gives two history rows and two
        // favourite rows.
        for (String phrase : new String[] {"hello", "good night"}) {
            translate(screen, phrase);
            click(screen, R.id.btnAddToFavorites);
            // A 5 ms pause keeps the two saves apart in time, so newest-first order is decided.
            Thread.sleep(5);
        }
        click(screen, listButton);
        Activity list = openNext(screen);
        ListView listView = list.findViewById(R.id.list_translations);
        // Newest first: good night comes before hello.
        assertEquals(Arrays.asList("good night|جيد ليلة", "hello|مرحبا"), shown(listView));

        ((EditText) list.findViewById(R.id.et_filter)).setText("Night");
        // Filtering ignores case, since "Night" matches "good night"; it applies after a delay,
        // hence the wait.
        waitFor(() -> listView.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("good night|جيد ليلة"), shown(listView));

        listView.getAdapter().getView(0, null, listView).findViewById(R.id.delete).performClick();
        // Delete removes the filtered row from the adapter and its table row, leaving one row.
        assertEquals(0, listView.getAdapter().getCount());
        assertEquals(1, rows(TRANSLATIONS, table));
        ((EditText) list.findViewById(R.id.et_filter)).setText("");
        // Clearing the filter shows the one remaining row.
        waitFor(() -> listView.getAdapter().getCount() != 0);
        assertEquals(Arrays.asList("hello|مرحبا"), shown(listView));
    }

    private static List<String> shown(ListView listView) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            rows.add(((TextView) row.findViewById(R.id.tv_sentence)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_translation)).getText());
        }
        return rows;
    }

    private static String translate(Activity screen, String input) throws InterruptedException {
        type(screen, input);
        String before = text(screen, R.id.tvOutput);
        click(screen, R.id.btnSearch);
        // Waits for output that differs from before and a hidden progress bar, so a result
        // identical to the previous one would never end the wait.
        waitFor(() -> !text(screen, R.id.tvOutput).equals(before)
                && screen.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        return text(screen, R.id.tvOutput);
    }

    private static void type(Activity screen, String input) {
        ((EditText) screen.findViewById(R.id.etInput)).setText(input);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen's last-made speech engine, reporting ready as a device's engine does. */
    private static TextToSpeech readyVoice() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Calls onInit with SUCCESS so the screen treats the engine as ready.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    private static TextToSpeech voice(Activity screen, String field) throws Exception {
        // getDeclaredField looks only at the screen's own class, so the field must be declared
        // there and not in a superclass.
        java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (TextToSpeech) f.get(screen);
    }

    private static long rows(String database, String table) {
        // Try-with-resources closes the read-only handle after each count.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(
                context().getDatabasePath(database).getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            return DatabaseUtils.queryNumEntries(db, table);
        }
    }
}
