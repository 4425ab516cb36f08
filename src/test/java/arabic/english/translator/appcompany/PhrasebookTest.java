/*
 * Exercises the phrasebook: a RecyclerView of categories read from a phrasebook.sqlite copy in the
 * app's databases folder, a tap that opens a ListView of numbered phrases, and Arabic playback
 * through text-to-speech. The second test edits the copy after a first start. That shows a later
 * start reuses the copy, strips quotes from category names and keeps only the first of several
 * ●-separated variants. The lists are measured and laid out at 480 by 800 by hand so their rows
 * exist and have positions before they are read. A category is chosen with a down-up touch sent
 * through the RecyclerView.
 */
package arabic.english.translator.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import arabic.english.translator.appcompany.Activity.PhrasesCategoryListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class PhrasebookTest extends AppTestBase {

    @Test
    public void categoryListOpensNumberedPhrasesAndPlaysArabic() {
        Activity list = open(PhrasesCategoryListActivity.class);
        View first = row(list, 0);
        assertEquals("People", text(first, R.id.txtCatalog));
        assertEquals(" اشخاص", text(first, R.id.txthindi));
        ImageView image = first.findViewById(R.id.img_phrase);
        // The category image is checked by the resource id it was created from.
        assertEquals(R.drawable.pharses1, shadowOf(image.getDrawable()).getCreatedFromResId());

        Activity detail = tapSecondCategory(list);
        assertEquals("Family members", ((TextView) detail.findViewById(R.id.txt_catname)).getText().toString());
        View phrase = phrase(detail, 1);
        // Numbers are 1-based with a trailing dot and space, so position 1 shows "2. ".
        assertEquals("2. ", text(phrase, R.id.txtNum));
        assertEquals("the grandmother", text(phrase, R.id.txtLang1));
        assertEquals("الجدة", text(phrase, R.id.txtLang2));

        // ar-SA is registered as available before playback so the engine can switch to it.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("ar", "SA"));
        phrase.findViewById(R.id.imvPlay).performClick();
        // The tap creates the engine, so it is fetched only afterwards, and the phrase is expected
        // to be spoken once onInit reports success.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("الجدة", tts.getLastSpokenText());
        assertEquals(new Locale("ar", "SA"), tts.getCurrentLanguage());
        // A second tap on play shuts the engine down.
        phrase.findViewById(R.id.imvPlay).performClick();
        assertTrue(tts.isShutdown());
    }

    @Test
    public void secondStartKeepsTheCopyAndShowsNamesWithoutQuotesAndFirstVariants() {
        File copy = context().getDatabasePath("phrasebook.sqlite");
        // The copy must not exist before the first start.
        assertTrue(!copy.exists());
        open(PhrasesCategoryListActivity.class);
        assertTrue(copy.exists());
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // The stored name keeps its quotes, and the list must show it without them, as Kin.
            db.execSQL("UPDATE catalog SET catalogname = ? WHERE catalogid = 2", new Object[]{"\"Kin\""});
            // These text columns are stored Base64-encoded, so the new values and the audio key
            // that picks the row are encoded the same way.
            db.execSQL("UPDATE fiftylanguage SET en = ?, ar = ? WHERE category = 2 AND audio = ?",
                    new Object[]{b64("the grandfather●grandpa"), b64("الجد●جدي"), b64("phrase_02_01")});
        }

        // Second start: the edited rows showing up proves the existing copy was kept and not
        // copied over again.
        Activity list = open(PhrasesCategoryListActivity.class);
        assertEquals("Kin", text(row(list, 1), R.id.txtCatalog));
        View phrase = phrase(tapSecondCategory(list), 0);
        assertEquals("1. ", text(phrase, R.id.txtNum));
        assertEquals("the grandfather", text(phrase, R.id.txtLang1));
        assertEquals("الجد", text(phrase, R.id.txtLang2));
    }

    private Activity tapSecondCategory(Activity list) {
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        View row = row(list, 1);
        // Aims at the row's centre in RecyclerView coordinates; a down and an up 50 ms apart at
        // the same point form a tap.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return openNext(list);
    }

    private static View row(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        layOut(rv);
        // findViewByPosition gives null for a position that was not laid out within the 800-pixel
        // height.
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static View phrase(Activity detail, int position) {
        ListView lv = detail.findViewById(R.id.list_phrases);
        layOut(lv);
        // getChildAt counts from the first child on screen, which matches the position only while
        // the list is unscrolled.
        return lv.getChildAt(position);
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String b64(String s) {
        // NO_WRAP keeps line breaks out of the encoded text, so it matches the stored value.
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
