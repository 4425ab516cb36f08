// Stand-in for the Google Mobile Ads SDK: every interstitial load reports no fill on the main
// looper, so no InterstitialAd is ever created. Requested ad unit ids are recorded for tests.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {
    /** Ad unit id of every load, in order; tests read and clear it. */
    public static final List<String> requestedAdUnitIds = new ArrayList<>();
    /** The request of the latest load, so tests can check its extras. */
    public static AdRequest lastAdRequest;

    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            InterstitialAdLoadCallback callback) {
        requestedAdUnitIds.add(adUnitId);
        lastAdRequest = adRequest;
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                new LoadAdError(3, "No fill.", "com.google.android.gms.ads")));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        // Never reached: no load succeeds. Report a failure to show, should it be.
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                    new AdError(0, "No ad to show.", "com.google.android.gms.ads"));
        }
    }
}
