/*
 * Tests a word-of-the-day screen with Robolectric against the bundled asset arabicword.txt, whose
 * pipe-separated lines carry a day key in characters 4 to 7 of their first field. One test finds
 * today's line and checks both what the screen shows and which text each speech engine receives.
 * Another checks that the asset holds one complete line for each day of a leap year, in calendar
 * order. The other tests drive the options menu and the banner container. Both asset tests read
 * the file through assetLines and skip its first line.
 */
package arabic.english.translator.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;
import android.widget.TextView;

import arabic.english.translator.appcompany.Activity.WordOfTheDayActivity;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class WordOfTheDayTest extends AppTestBase {

    @Test
    public void showsTodaysEntryAndSpeaksEachFieldInItsLanguage() throws Exception {
        Date today = new Date();
        String[] entry = null;
        // Skips the first line and takes the next 366, one per leap-year day. If several lines
        // match, the last one wins; if none does, entry stays null and the first field assertion
        // throws a NullPointerException.
        for (String line : assetLines().subList(1, 367)) {
            // For example, a first field whose characters 4 to 7 are 0305 matches a test run on 5
            // March.
            if (line.split("\\|")[0].substring(4, 8).equals(new SimpleDateFormat("MMdd").format(today))) {
                entry = line.split("\\|");
            }
        }
        ActivityController<WordOfTheDayActivity> controller = Robolectric.buildActivity(WordOfTheDayActivity.class).setup();
        WordOfTheDayActivity screen = controller.get();
        // The date is expected day first and followed by one space.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(today) + " ", text(screen, R.id.tv_date));
        // The fields cross over: tv_1 shows field 2, tv_2 shows field 1, tv_3 shows field 5 and
        // tv_4 shows field 4; field 3 is never checked.
        assertEquals(entry[2], text(screen, R.id.tv_1));
        assertEquals(entry[1], text(screen, R.id.tv_2));
        assertEquals(entry[5], text(screen, R.id.tv_3));
        assertEquals(entry[4], text(screen, R.id.tv_4));

        // Both engines are taken before the clicks because engine() fires their init listeners
        // with SUCCESS, which the screen needs before the engines speak.
        ShadowTextToSpeech english = engine(screen, "speech_eng"), arabic = engine(screen, "speech_arabic");
        for (int icon : new int[]{R.id.img_speak_eword, R.id.img_speak_hword, R.id.img_speak_seword, R.id.img_speak_shword}) {
            screen.findViewById(icon).performClick();
        }
        // The click order fixes the expected order: e-word then se-word for English, h-word then
        // sh-word for Arabic.
        assertEquals(Arrays.asList(entry[2], entry[5]), english.getSpokenTextList());
        assertEquals("en", english.getCurrentLanguage().getLanguage());
        assertEquals(Arrays.asList(entry[1], entry[4]), arabic.getSpokenTextList());
        assertEquals("ar", arabic.getCurrentLanguage().getLanguage());
        // Destroying the activity must shut down both engines.
        controller.pause().stop().destroy();
        assertTrue(english.isShutdown() && arabic.isShutdown());
    }

    @Test
    public void assetHoldsOneFullLineForEveryDayOfTheYear() throws Exception {
        List<String> days = new ArrayList<>();
        for (String line : assetLines().subList(1, assetLines().size())) {
            String[] f = line.split("\\|");
            // The line itself is the failure message. The length check matters because split drops
            // trailing empty fields; field 3 may be empty.
            assertTrue(line, f.length >= 6 && !f[1].isEmpty() && !f[2].isEmpty() && !f[4].isEmpty() && !f[5].isEmpty());
            days.add(f[0].substring(4, 8));
        }
        List<String> expected = new ArrayList<>();
        // 2020 is a leap year, so this gives 366 keys from 0101 to 1231, including 0229; the asset
        // must follow this exact order with no extra lines.
        for (Calendar c = new GregorianCalendar(2020, 0, 1); c.get(Calendar.YEAR) == 2020; c.add(Calendar.DATE, 1)) {
            expected.add(new SimpleDateFormat("MMdd").format(c.getTime()));
        }
        assertEquals(expected, days);
    }

    @Test
    public void menuRatesSharesMailsOpensPrivacyAndGoesBack() {
        WordOfTheDayActivity screen = open(WordOfTheDayActivity.class);
        shadowOf(screen).clickMenuItem(R.id.rate);
        // Each getNextStartedActivity call takes the next intent started after the previous one.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=" + context().getPackageName(), next.getDataString());
        shadowOf(screen).clickMenuItem(R.id.share);
        // Share and contact start a chooser, so the intent under test is the one inside
        // EXTRA_INTENT.
        Intent shared = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi! I'm using a great Arabic English Translator"));
        shadowOf(screen).clickMenuItem(R.id.contact);
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        shadowOf(screen).clickMenuItem(R.id.privacy);
        assertEquals(Privacy_Policy_activity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());

        // Once the device is offline, rate shows a toast instead of opening the store.
        offline();
        shadowOf(open(WordOfTheDayActivity.class)).clickMenuItem(R.id.rate);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerOnlyWhileAdsAreNotRemoved() {
        ViewGroup banner = open(WordOfTheDayActivity.class).findViewById(R.id.adView);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        new PrefManager(context()).setvalue(true);
        // After setvalue(true), a newly opened screen must leave the banner container empty.
        assertEquals(0, ((ViewGroup) open(WordOfTheDayActivity.class).findViewById(R.id.adView)).getChildCount());
    }

    private static ShadowTextToSpeech engine(WordOfTheDayActivity screen, String field) {
        // Reads the engine from a private field by name, so renaming that field breaks this test.
        ShadowTextToSpeech tts = shadowOf((TextToSpeech) ReflectionHelpers.getField(screen, field));
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    private static List<String> assetLines() throws Exception {
        List<String> lines = new ArrayList<>();
        // Reads as UTF-8 so that Arabic text compares equal to what the screen shows; the first
        // line is kept here.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context().getAssets().open("arabicword.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static String text(WordOfTheDayActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
