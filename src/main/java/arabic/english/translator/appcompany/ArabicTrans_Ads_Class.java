/*
 * Loads and shows AdMob interstitials and adaptive banners for a given activity. The constructor
 * starts the first interstitial load, and the load callback stores the ad in a public field and
 * records failure in a static flag shared by every instance. Show_Inter shows the stored ad only
 * while online and after a successful load, then requests a fresh one whenever online so a later
 * call has an ad ready. loadBanner sizes its banner from the screen width in density-independent
 * pixels.
 */
package arabic.english.translator.appcompany;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class ArabicTrans_Ads_Class {
    Activity context;
    public InterstitialAd InterstialAd_Normal;
    ConnectivityManager connecion_check;
    /**
     * Static, so a failure seen by one instance blocks Show_Inter in all of them until some later
     * load succeeds.
     */
    public static int Inter_Failed_Normal = 0;
    public AdView adView;

    public ArabicTrans_Ads_Class(Activity activity) {
        this.context = activity;
        connecion_check = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Load_Inter(context);
    }

    public void Load_Inter(Activity activity) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Loading is asynchronous; the callbacks below fire later, and until then
            // InterstialAd_Normal keeps its previous value.
            InterstitialAd.load(activity, AppCompany_const.INTRESTITIAL_AD_PUB_ID, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    Inter_Failed_Normal = 0;
                    InterstialAd_Normal = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    InterstialAd_Normal = null;
                    Inter_Failed_Normal = 1;
                }
            });

        } catch (Exception ex) {

        }
    }

    public void Show_Inter(Activity context) {

        if (isNetworkConnected(context)) {

            if (Inter_Failed_Normal == 0) {
                if (InterstialAd_Normal != null) {
                    InterstialAd_Normal.show(context);


                }
            }

            // Reloads after every online call, whether or not an ad was shown, so a failed or used
            // ad is replaced.
            Load_Inter(context);
        }

    }

    private boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network, or one neither connected nor connecting, counts as offline.
        if (ni == null || !ni.isConnectedOrConnecting()) {
            return false;
        } else return true;
    }

    /**
     * The view is added to the container before its size is set; a second call replaces adView
     * and adds another view.
     */
    public void loadBanner(Activity activity, RelativeLayout adContainer) {
        adView = new AdView(activity);
        adView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(getAdSize(activity));
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, e.g. 1080 px at density 2.75 gives 392 dp after truncation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
