// Stand-in for the User Messaging Platform: consent state of the app (see UserMessagingPlatform
// for what the stand-in answers).
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
    int getConsentStatus();

    boolean isConsentFormAvailable();

    boolean canRequestAds();

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener);

    /** Values of getConsentStatus(). */
    interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
