/*
 * Tracks which activity is in front and, when the whole process returns to the foreground, loads
 * an app-open ad and shows it over that activity. The activity callbacks keep currentActivity up
 * to date and the process-lifecycle observer triggers the load. The load callback reads
 * currentActivity only when the ad arrives, so the ad covers whichever screen is current at that
 * moment.
 */
package arabic.english.translator.appcompany;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import arabic.english.translator.appcompany.translator.Global;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The application. Each time the app comes to the foreground (App_LifecycleAdapter forwards
 * ON_START) it asks for an app-open ad, unless the splash is showing or ads were removed, and shows
 * it over the current screen once loaded.
 */
public class App extends Global implements LifecycleObserver, android.app.Application.ActivityLifecycleCallbacks {
    /**
     * Set on each activity start and cleared only when that same activity is destroyed. It is null
     * before the first start.
     */
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // The load is skipped unless is_show_open_ad is exactly 1 and the stored ads-removed flag
        // is false.
        if (AppCompany_const.is_show_open_ad != 1 || new PrefManager(this).getvalue()) {
            return;
        }
        AppOpenAd.load(this, AppCompany_const.APP_OPEN_AD_PUB_ID, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        // If the last started screen was destroyed before the ad loaded, the ad is
                        // not shown.
                        if (currentActivity != null) {
                            appOpenAd.show(currentActivity);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the field. Destroying an older screen in the back stack
        // leaves the current one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
