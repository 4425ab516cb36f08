/*
 * Loads and shows interstitial and banner ads through the Google Mobile Ads SDK. Each request is
 * personalized or not according to the "ads_const" int in the "pref_ads" preferences: 0 sends a
 * plain request, and any other value adds the non-personalized extras. The constructor starts the
 * SDK, reads that flag once and begins the first interstitial load. Show_Inter stores the Intent
 * to open next. If an ad is shown, the full-screen callback starts that Intent when the ad closes
 * or fails to show; otherwise Show_Inter starts it at once. The outcome of the latest load is kept
 * in a static field shared by every instance.
 */
package arabic.english.translator.appcompany;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Ads_Class {
    Context context;
    public InterstitialAd InterstialAd_Normal;
    /**
     * Static load outcome: 0 after a successful load and 1 after a failed one. It is 0 before any
     * load has finished, so Show_Inter takes the ad path and then falls back to direct navigation
     * while InterstialAd_Normal is still null.
     */
    public static int Inter_Failed_Normal;
    /**
     * Destination saved by Show_Inter. The full-screen callbacks start it after the ad is
     * dismissed or fails to show.
     */
    Intent intent;
    PrefManager prefManager;
    SharedPreferences spref;
/**
 * 0 means personalized requests, and any other value means non-personalized. It is read only in
 * the constructor, so a later change to the preference affects only instances created afterwards.
 */
int ads_const;

    /**
     * Extras with "npa" set to "1", passed to the AdMob adapter to ask for non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
    ConnectivityManager connecion_check;
    public Ads_Class(Context context) {
        this.context = context;
        prefManager = new PrefManager(this.context);
        MobileAds.initialize(this.context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // ChangeConsent_Activity writes to this same file and key.
        spref=this.context.getSharedPreferences("pref_ads",Context.MODE_PRIVATE);
ads_const=spref.getInt("ads_const",0);

        connecion_check = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The first load starts at once, so an ad may already be ready by the first Show_Inter
        // call.
        Load_Inter(this.context);
    }

    /**
     * The load is asynchronous. Its result arrives later in the callbacks, which set
     * InterstialAd_Normal and Inter_Failed_Normal. An exception raised while starting the request
     * is caught and nothing else happens.
     */
    public void Load_Inter(Context context) {
        try {
            AdRequest adRequest;
            if (ads_const==0){
                adRequest = new AdRequest.Builder().build();
            }
            else {
                adRequest  = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                        .build();
            }
            InterstitialAd.load(context, AppCompany_const.INTRESTITIAL_AD_PUB_ID, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            InterstialAd_Normal = interstitialAd;
                            // This callback is installed on each loaded ad, and it carries
                            // navigation on to the saved Intent once the ad is gone.
                            InterstialAd_Normal.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("TAG", "The ad was dismissed.");
                                    // The next ad starts loading before navigation, so one can be
                                    // ready for the following Show_Inter.
                                    Load_Inter(context);
                                    context.startActivity(intent);

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("TAG", "The ad failed to show.");
                                    context.startActivity(intent);

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // The ad can only be shown once, so drop the reference.
                                    InterstialAd_Normal = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                            Inter_Failed_Normal = 0;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Clearing the reference makes Show_Inter skip the show call even if
                            // the flag is read as 0 later.
                            InterstialAd_Normal = null;
                            Inter_Failed_Normal = 1;
                        }
                    });
        } catch (Exception e) {
        }
    }

    public void Show_Inter(Activity context, Intent intent) {
        this.intent = intent;
        this.context = context;
        prefManager = new PrefManager(this.context);
        // When the device is offline, no ad is attempted and the destination opens straight away.
        if (isNetworkConnected(this.context)) {
            // After a failed load, the destination opens without an ad.
            if (Inter_Failed_Normal == 1) {
                context.startActivity(this.intent);
            }
            if (Inter_Failed_Normal == 0) {
                // When prefManager.getvalue() returns true, ads are skipped entirely.
                if (!prefManager.getvalue()) {
                    Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
                    // The ad is shown only while the app process is at least STARTED, meaning in
                    // the foreground. If the app is in the background or no ad is loaded,
                    // navigation continues directly.
                    if (InterstialAd_Normal != null && lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        // The destination is not started here. The full-screen callback starts it
                        // after dismissal or on a show failure.
                        InterstialAd_Normal.show(context);
                    } else {
                        // No ad ready to show, so go on directly
                        context.startActivity(this.intent);
                    }
                } else {
                    context.startActivity(this.intent);
                }
            }
            // Every online call ends by requesting a fresh interstitial.
            Load_Inter(context);
        } else {
            context.startActivity(this.intent);
        }
    }

    private boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // This also returns true while a connection is still being set up.
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * Creates a banner, attaches it to the frame, then loads it using the same personalization
     * choice as the interstitials.
     */
    public void AdmobBanner(Context context, FrameLayout frame, AdSize size) {
        this.context = context;
        AdView adView = new AdView(this.context);
        adView.setAdSize(size);
        adView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
        frame.addView(adView);
        AdRequest adRequest;
        if (ads_const==0){
            adRequest = new AdRequest.Builder().build();

        }
        else {
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();

        }
        adView.loadAd(adRequest);
    }
}
