/*
 * Splash screen that gathers UMP consent, starts the Mobile Ads SDK, then tries to show a splash
 * interstitial before opening First_TaptoStart_Activity. Offline it skips consent and ads and just
 * waits waiting_second seconds. The Ad_Show flag ties together the racing paths (the 5-second
 * timeout, the ad-load callback and the 3-second failure fallback), so once one path clears it the
 * others do nothing. PrefManager.getvalue() returning true sends every route to the no-ads path,
 * and the "ads_const" preference stores 1 unless the consent status was NOT_REQUIRED.
 */
package arabic.english.translator.appcompany;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public class SplashActivity extends AppCompatActivity {
    PrefManager prefManager;
    /**
     * Delay in seconds for the no-ads path; 3 gives a 3000 ms wait.
     */
    int waiting_second = 3;
    InterstitialAd ad_mob_interstitial;
    AdRequest interstitial_adRequest;
    SharedPreferences spref;
    SharedPreferences.Editor editor;
    ConsentInformation mConsentInformation;
    ConsentForm mConsentForm;
    /**
     * Set true when the splash interstitial starts loading and cleared by whichever of the
     * ad-loaded, 5-second or 3-second paths acts first; each path checks it, so a later one finds
     * it false and does nothing.
     */
    boolean Ad_Show = false;
    /**
     * Guards initializeMobileAdsSdk, which both the consent-info success and form-dismiss
     * callbacks can reach.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.splashactivity);
        // Clears the shared is_show_open_ad flag while the splash is up; the navigation and
        // ad-close paths set it back to 1.
        AppCompany_const.is_show_open_ad = 0;
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        editor = spref.edit();
        prefManager = new PrefManager(SplashActivity.this);
        if (isOnline() == true) {
            DoConsentProcess();
        } else {
            ContinueWithoutAdsProcess();
        }


    }

    public void DoConsentProcess() {
        // setTagForUnderAgeOfConsent(false) tells the UMP SDK the user is not tagged as under the
        // age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        mConsentInformation = UserMessagingPlatform.getConsentInformation(this);
        mConsentInformation.requestConsentInfoUpdate(this, params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // NOT_REQUIRED stores 0 and any other status stores 1; a form being
                        // available then forces 1.
                        if (mConsentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                            editor.putInt("ads_const", 0);
                            editor.commit();
                        } else {
                            editor.putInt("ads_const", 1);
                            editor.commit();
                        }

                        // With a form available the consent form is loaded; otherwise
                        // ContinueAdsProcess starts the splash ad flow directly.
                        if (mConsentInformation.isConsentFormAvailable()) {
                            editor.putInt("ads_const", 1);
                            editor.commit();
                            LoadConsentForm();
                        } else {
                            ContinueAdsProcess();
                        }

                        // canRequestAds reflects consent already gathered, so a returning user can
                        // start the SDK without a form; the AtomicBoolean keeps this to one
                        // initialization.
                        if (mConsentInformation.canRequestAds()) {
                            initializeMobileAdsSdk();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // A failed consent update falls back to ErrorProcess, which still runs the
                        // ad flow unless PrefManager disables ads.
                        ErrorProcess();
                    }
                });
    }

    public void LoadConsentForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        mConsentForm = consentForm;
                        // The form is shown only for REQUIRED; for other statuses no dismiss
                        // listener exists and ContinueAdsProcess is not called from here.
                        if (mConsentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    SplashActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // The form is reloaded after each dismissal; if the
                                            // status is still 2 it is shown again, but the ad flow
                                            // starts only once.
                                            LoadConsentForm();
                                            editor.putInt("ads_const", 1);
                                            editor.commit();
                                            initializeMobileAdsSdk();
                                        }
                                    });
                        }
                    }

                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // Load failure takes the same fallback as a failed consent update.
                        ErrorProcess();
                    }

                });

    }

    public void initializeMobileAdsSdk() {
        // getAndSet returns the old value, so only the first caller gets false and proceeds.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(SplashActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Runs right after initialize is requested, without waiting for onInitializationComplete.
        ContinueAdsProcess();

    }

    public void ErrorProcess() {
        // Ads stay on unless PrefManager reports true; ContinueAdsProcess repeats the same check.
        if (prefManager.getvalue() == false) {
            ContinueAdsProcess();
        } else {
            ContinueWithoutAdsProcess();
        }
    }

    public boolean isOnline() {

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {

            return false;

        }
        return true;

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; ExitApp then ends the whole process.
        super.onBackPressed();
        ExitApp();

    }

    /**
     * Sends the task to the background, finishes the splash and then ends the process, so no other
     * activity of the app keeps running.
     */
    public void ExitApp() {//close app
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void ContinueAdsProcess() {
        if (prefManager.getvalue() ==false) {

            // This runnable is a timeout: if nothing has cleared Ad_Show within 5 seconds,
            // HomeScreen runs.
            new Handler(Looper.getMainLooper())
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (Ad_Show == true) {
                                        HomeScreen();
                                    }
                                }
                            },
                            5000);

            // Called after posting the timeout, but it sets Ad_Show to true synchronously, so the
            // flag is true before the runnable can fire.
            LoadAdMobInterstitialAd();
        } else {
            ContinueWithoutAdsProcess();
        }
    }

    public void ContinueWithoutAdsProcess() {

        // Navigates after waiting_second*1000 ms, e.g. 3 s with the default, with no Ad_Show check
        // since no ad is involved.
        new Handler(Looper.getMainLooper())
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                HomeScreen();
                            }
                        },
                        waiting_second * 1000);
    }

    private void LoadAdMobInterstitialAd() {

        interstitial_adRequest = new AdRequest.Builder().build();
        // Armed before the load so the 5-second timeout and the failure fallback can both act.
        Ad_Show = true;

        InterstitialAd.load(SplashActivity.this, AppCompany_const.SPLASH_INTRESTITIAL_AD_PUB_ID, interstitial_adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                ad_mob_interstitial = interstitialAd;
                if (Ad_Show == true) {
                    // The ad is shown only while the app process is at least STARTED, i.e. in the
                    // foreground; otherwise the ad is kept and the timeout runnable navigates
                    // instead.
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        // First_TaptoStart_Activity starts first and the splash stays open until the ad is
                        // dismissed or fails to show, so the ad overlays the next screen.
                        HomeScreenWithoutFinish();
                        // Already cleared by HomeScreenWithoutFinish; kept false before show so
                        // the pending timeout finds nothing to do.
                        Ad_Show = false;
                        DisplayInterstitialAd();
                        // Zero animations make the switch to the next screen and ad appear without
                        // a transition.
                        overridePendingTransition(0, 0);
                    }
                }

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                ad_mob_interstitial = null;

                // After a failed load the splash waits 3 more seconds, unless the 5-second timeout
                // or another path already cleared Ad_Show.
                new Handler(Looper.getMainLooper())
                        .postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (Ad_Show == true) {
                                            HomeScreen();
                                        }
                                    }
                                },
                                3000);
            }
        });
    }

    public void DisplayInterstitialAd() {
        // Full-screen callbacks must be set before show so dismissal and show failure can finish
        // the splash.
        if (ad_mob_interstitial != null) {
            ad_mob_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.e("TAG", "The ad was dismissed.");
                    // The splash finishes once the ad is dismissed or fails to show.
                    SplashActivity.this.finish();
                    AppCompany_const.is_show_open_ad = 1;

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.e("TAG", "The ad failed to show.");
                    SplashActivity.this.finish();
                    AppCompany_const.is_show_open_ad = 1;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown; the reference is cleared
                    // so the ad is not shown a second time.
                    ad_mob_interstitial = null;
                    Log.e("TAG", "The ad was shown.");
                }
            });
        }

        ad_mob_interstitial.show(this);
    }

    /**
     * Same as HomeScreen except the splash is not finished here; the ad callbacks do that.
     */
    public void HomeScreenWithoutFinish() {
        Ad_Show = false;
        AppCompany_const.is_show_open_ad = 1;
        Intent i = new Intent(this, First_TaptoStart_Activity.class);
        startActivity(i);

    }

    /**
     * Clearing Ad_Show here makes any still-pending timeout or failure runnable a no-op.
     */
    public void HomeScreen() {
        Ad_Show = false;
        AppCompany_const.is_show_open_ad = 1;
        Intent i = new Intent(this, First_TaptoStart_Activity.class);
        startActivity(i);
        this.finish();
    }
}
