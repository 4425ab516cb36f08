/*
 * Covers the tap-to-start screen, the home screen's feature buttons and the remove-ads purchase.
 * StoreForTests plays the billing store. A test puts a Purchase there, the screen's pay flow or
 * start-up check reads it, and PrefManager.getvalue reports whether ads are removed. The store is
 * emptied after each test so a purchase does not carry into the next one.
 */
package arabic.english.translator.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StoreForTests;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;

import arabic.english.translator.appcompany.Activity.ArabicToEnglishTranslatorActivity;
import arabic.english.translator.appcompany.Activity.ChatHeadEnableActivity;
import arabic.english.translator.appcompany.Activity.EnglishToArabicTranslatorActivity;
import arabic.english.translator.appcompany.Activity.PhrasesCategoryListActivity;
import arabic.english.translator.appcompany.Activity.WordOfTheDayActivity;

public class StartScreenTest extends AppTestBase {

    @After
    public void unpaidStore() {
        StoreForTests.setPurchase(null);
    }

    private static String next(Activity from) {
        // Takes the next started intent, so each call sees a different one; with nothing started,
        // getComponent on null throws NullPointerException.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startOpensHomeAndBackAsksToExit() {
        First_TaptoStart_Activity start = open(First_TaptoStart_Activity.class);
        start.findViewById(R.id.lin_start).performClick();
        assertEquals(First_Activity.class.getName(), next(start));

        // Back opens an exit confirmation screen instead of closing the start screen.
        start.onBackPressed();
        Activity exit = openNext(start);
        // No closes only the confirmation; yes, after an idle, finishes both screens.
        exit.findViewById(R.id.lin_exit_no).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        exit = openNext(start);
        exit.findViewById(R.id.lin_exit_yes).performClick();
        idle(Duration.ZERO);
        assertTrue(exit.isFinishing());
        assertTrue(start.isFinishing());
    }

    @Test
    public void homeButtonsOpenEachFeature() {
        open(First_TaptoStart_Activity.class);
        First_Activity home = open(First_Activity.class);
        int[] buttons = {R.id.lin_eng_arabic, R.id.lin_arabic_eng, R.id.lin_dictionary,
                R.id.lin_phrasebook, R.id.lin_word_of_day, R.id.lin_chathead};
        Class<?>[] screens = {EnglishToArabicTranslatorActivity.class, ArabicToEnglishTranslatorActivity.class,
                Arabic_Dicti_Activity.class, PhrasesCategoryListActivity.class, WordOfTheDayActivity.class,
                ChatHeadEnableActivity.class};
        // buttons and screens are parallel arrays: index i pairs a button with the screen it must
        // start.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(home));
        }
    }

    @Test
    public void removeAdsStaysUnpaidUntilTheStoreHoldsThePurchase() throws Exception {
        PrefManager prefManager = new PrefManager(context());
        First_TaptoStart_Activity start = open(First_TaptoStart_Activity.class);
        start.findViewById(R.id.lin_pay).performClick();
        // With an empty store the pay flow finds no purchase, and the flag stays false.
        idle(Duration.ofSeconds(1));
        assertFalse(prefManager.getvalue());

        // A purchaseState of 0 in this JSON reads as purchased, and the productId must equal
        // REMOVE_ADS_PRODUCT_ID for it to count.
        StoreForTests.setPurchase(new Purchase("{\"productId\":\"" + PrefManager.REMOVE_ADS_PRODUCT_ID
                + "\",\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":false}", "sig"));
        start.findViewById(R.id.lin_pay).performClick();
        idle(Duration.ofSeconds(1));
        assertTrue(prefManager.getvalue());

        PhrasesCategoryListActivity phrases = open(PhrasesCategoryListActivity.class);
        // Once paid, the phrasebook leaves its ad container empty, and word of the day still opens
        // from home.
        assertEquals(0, ((ViewGroup) phrases.findViewById(R.id.adView)).getChildCount());
        First_Activity home = open(First_Activity.class);
        home.findViewById(R.id.lin_word_of_day).performClick();
        assertEquals(WordOfTheDayActivity.class.getName(), next(home));
    }

    @Test
    public void startScreenRestoresAPurchaseTheStoreAlreadyHolds() throws Exception {
        PrefManager prefManager = new PrefManager(context());
        open(First_TaptoStart_Activity.class);
        assertFalse(prefManager.getvalue());

        // This purchase is already acknowledged, and a fresh start screen restores it without any
        // pay click.
        StoreForTests.setPurchase(new Purchase("{\"productId\":\"" + PrefManager.REMOVE_ADS_PRODUCT_ID
                + "\",\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":true}", "sig"));
        open(First_TaptoStart_Activity.class);
        assertTrue(prefManager.getvalue());
    }
}
