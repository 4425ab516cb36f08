/*
 * Checks the splash screen's two start paths, with the shared list of requested ad unit ids
 * cleared first so only this launch's requests count. Online, within four seconds the splash
 * requests the splash interstitial, opens the tap-to-start screen, finishes, sets is_show_open_ad
 * to 1 and stores ads_const 0. Offline, it requests no ads and waits about three seconds before
 * moving on.
 */
package arabic.english.translator.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;

import java.time.Duration;

public class LaunchTest extends AppTestBase {

    @Test
    public void onlineSplashRunsConsentAndAdStepsThenOpensStartScreen() {
        InterstitialAd.requestedAdUnitIds.clear();
        SplashActivity splash = open(SplashActivity.class);
        // is_show_open_ad is still 0 right after opening, and is 1 once the splash has handed off.
        assertEquals(0, AppCompany_const.is_show_open_ad);
        idle(Duration.ofSeconds(4));
        assertTrue(InterstitialAd.requestedAdUnitIds.contains(AppCompany_const.SPLASH_INTRESTITIAL_AD_PUB_ID));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(First_TaptoStart_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(1, AppCompany_const.is_show_open_ad);
        assertEquals(0, context().getSharedPreferences("pref_ads", 0).getInt("ads_const", -1));
    }

    @Test
    public void offlineSplashWaitsThreeSecondsWithoutAds() {
        offline();
        InterstitialAd.requestedAdUnitIds.clear();
        SplashActivity splash = open(SplashActivity.class);
        // At 2.9 s nothing has started; 200 ms later, 3.1 s in total, the next screen must have
        // started, which brackets a three-second delay.
        idle(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(Duration.ofMillis(200));
        assertEquals(First_TaptoStart_Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(InterstitialAd.requestedAdUnitIds.isEmpty());
    }
}
