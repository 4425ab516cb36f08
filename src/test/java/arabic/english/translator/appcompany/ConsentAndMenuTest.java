/*
 * Drives the ad-consent dialog and the options menus of two screens under Robolectric, and checks
 * what each choice stores and what each menu item starts. consentDialog reaches the consent screen
 * through the text translator's menu and keeps that screen in the consent field. The tests then
 * check that field for finishing, or use it as the parent of the privacy page. After a choice,
 * npaOfNewAdRequests builds a fresh ad wrapper and reads the non-personalized flag from the last
 * request, so each check sees what the choice just wrote.
 */
package arabic.english.translator.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import arabic.english.translator.appcompany.Activity.ChatHeadEnableActivity;
import arabic.english.translator.appcompany.imagetranslator.Text_Scan_Translate_Activity;

public class ConsentAndMenuTest extends AppTestBase {

    /**
     * Consent screen opened by the most recent consentDialog call; null before the first call and
     * replaced on each later call.
     */
    private Activity consent;

    /** The options menu the screen shows. */
    private static Menu optionsMenu(Activity screen) {
        // RoboMenu lets onCreateOptionsMenu fill a menu with no window behind it; items are then
        // read back with findItem and size.
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        return menu;
    }

    /** Opens the consent screen from the text translator's menu and waits for its dialog. */
    private Dialog consentDialog() {
        Activity translator = open(Text_Scan_Translate_Activity.class,
                new Intent(context(), Text_Scan_Translate_Activity.class).putExtra("text", "hello"));
        // Fails early if the translator's menu has no consent item, rather than failing on the
        // click.
        assertNotNull(optionsMenu(translator).findItem(R.id.change_consent));
        shadowOf(translator).clickMenuItem(R.id.change_consent);
        consent = openNext(translator);
        // One second of idle time lets the consent screen put up its dialog before the latest
        // dialog is fetched and checked.
        idle(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The npa extra of the requests that an ad wrapper built now makes. */
    private static String npaOfNewAdRequests() {
        // The read below relies on building the wrapper having set InterstitialAd.lastAdRequest;
        // the instance itself is not kept.
        new Ads_Class(context());
        Bundle extras = InterstitialAd.lastAdRequest.getNetworkExtrasBundle(AdMobAdapter.class);
        // No AdMob extras bundle means no npa flag, which the personalized case expects as null.
        return extras == null ? null : extras.getString("npa");
    }

    @Test
    public void consentChoiceDecidesNonPersonalizedRequests() {
        // Choosing no shows a toast, finishes the consent screen, stores ads_const 1 and makes new
        // requests carry npa "1".
        consentDialog().findViewById(R.id.lin_no).performClick();
        assertEquals("NON PERSONALIZED", ShadowToast.getTextOfLatestToast());
        assertTrue(consent.isFinishing());
        assertEquals(1, context().getSharedPreferences("pref_ads", 0).getInt("ads_const", -1));
        assertEquals("1", npaOfNewAdRequests());

        // A second dialog on the same preferences switches back: ads_const becomes 0 and no npa
        // extra is sent, so the latest choice overwrites the earlier one.
        consentDialog().findViewById(R.id.lin_yes).performClick();
        assertEquals("PERSONALIZED", ShadowToast.getTextOfLatestToast());
        assertEquals(0, context().getSharedPreferences("pref_ads", 0).getInt("ads_const", -1));
        assertNull(npaOfNewAdRequests());
    }

    @Test
    public void consentDialogPrivacyLinkShowsThePolicyPage() {
        consentDialog().findViewById(R.id.txt_privacy).performClick();
        // The policy page is the screen the consent screen starts, not the translator.
        Activity privacy = openNext(consent);
        WebView webView = privacy.findViewById(R.id.webview_privacy);
        assertEquals("https://policy.example/privacypolicy", shadowOf(webView).getLastLoadedUrl());
        // Back must finish the policy screen.
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void optionsMenuRatesSharesContactsAndShowsPrivacy() {
        ShadowSettings.setCanDrawOverlays(true);
        ChatHeadEnableActivity screen = open(ChatHeadEnableActivity.class);
        String store = "http://play.google.com/store/apps/details?id=" + context().getPackageName();
        Menu menu = optionsMenu(screen);
        // This screen has no consent item, and its menu holds exactly four items: the rate, share,
        // contact and privacy items clicked below.
        assertNull(menu.findItem(R.id.change_consent));
        assertEquals(4, menu.size());

        shadowOf(screen).clickMenuItem(R.id.rate);
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(store), rate.getData());

        shadowOf(screen).clickMenuItem(R.id.share);
        // Share, and contact below, go through a chooser, so the intent under test sits in the
        // chooser's EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));

        shadowOf(screen).clickMenuItem(R.id.contact);
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@translator-team.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        shadowOf(screen).clickMenuItem(R.id.privacy);
        assertEquals(Privacy_Policy_activity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Offline, rate shows a toast and starts nothing; getNextStartedActivity gives null
        // because the earlier intents were already taken.
        offline();
        shadowOf(screen).clickMenuItem(R.id.rate);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
