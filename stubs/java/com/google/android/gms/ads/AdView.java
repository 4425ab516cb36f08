// Stand-in for the Google Mobile Ads SDK: a plain empty banner view; loadAd shows nothing and
// reports nothing (no fill).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        // No ad ever fills; the view stays empty.
    }
}
