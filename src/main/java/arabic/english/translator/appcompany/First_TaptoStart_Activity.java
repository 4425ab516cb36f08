/*
 * Runs the start screen: a start button opens First_Activity and a pay button starts a one-time
 * in-app purchase through the Play Billing client. onCreate does the setup: it logs the Firebase
 * instance-ID token, connects the billing client and reads existing purchases, registers a
 * receiver that closes the screen on ACTION_CLOSE, and on the first launch posts the package name
 * to a download-count endpoint on a background thread. Purchase results arrive in
 * onPurchasesUpdated and pass through handlePurchase for acknowledgement, ending in
 * prefManager.setvalue. The receiver registered in onCreate is unregistered in onDestroy, so the
 * two calls must stay paired.
 */
package arabic.english.translator.appcompany;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class First_TaptoStart_Activity extends AppCompatActivity implements PurchasesUpdatedListener {

    LinearLayout lin_pay, lin_start;
    /**
     * Broadcast action that FirstReceiver answers by finishing this activity; any broadcast
     * carrying this exact string closes the screen.
     */
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    private FirstReceiver firstReceiver;
    /**
     * Key of the boolean, in the SharedPreferences file named after the package, that marks the
     * app as launched before.
     */
    private static final String INSTALL_PREF = "install_pref";
    private Context context;

    public static final String TAG = "Start_Activity";
    /**
     * Static so other code can reach the same instance without a reference to this activity; it is
     * replaced on every onCreate.
     */
    public static Ads_Class ads_class;
    public static final String hostUrl = "http://ads.example/appcompany_ad_service/";
    /**
     * Body of the last download-counter response; it is written on the worker thread and only
     * logged.
     */
    String result = "";

    PrefManager prefManager;

    /**
     * Built with this activity as its PurchasesUpdatedListener, so purchase flows launched from
     * here report back to onPurchasesUpdated.
     */
    public BillingClient mBillingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);

        context = First_TaptoStart_Activity.this;
        prefManager = new PrefManager(this);

        // Fetches the Firebase instance ID asynchronously and only logs its token; on failure it
        // logs a warning and does nothing else.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        String token = task.getResult().getToken();

                        Log.d(TAG, getString(R.string.msg_token_fmt, token));

                    }
                });


        // Establish connection to billing client
        mBillingClient = BillingClient.newBuilder(First_TaptoStart_Activity.this).setListener(First_TaptoStart_Activity.this).enablePendingPurchases().build();
        // Both connection callbacks are empty, so setup success, setup failure and disconnection
        // are not acted on here.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        // Rebuilds the purchase state at start-up from the in-app purchases the billing client
        // already holds.
        queryPurchases();


        ads_class = new Ads_Class(this);

        lin_pay = findViewById(R.id.lin_pay);

        lin_start = findViewById(R.id.lin_start);

        lin_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(First_TaptoStart_Activity.this, First_Activity.class);
                // With CLEAR_TOP, if First_Activity is already in the task, the activities above
                // it are cleared and it comes forward instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        lin_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InAppPurchase();
            }
        });


        IntentFilter intentFilter = new IntentFilter(ACTION_CLOSE);
        firstReceiver = new FirstReceiver();
        registerReceiver(firstReceiver, intentFilter);


        // checkNewInstall returns false only on the first launch, and it has already stored the
        // flag by then, so the counter is posted once until the app data is cleared.
        if (!checkNewInstall()) {
            UpdateDownloadCounter updateDownloadCounter = new UpdateDownloadCounter();
            updateDownloadCounter.execute();
        }
    }

    /**
     * Reads the install flag and, when it is absent, writes true with apply() before returning the
     * old value; so the first call returns false and every later call returns true.
     */
    private boolean checkNewInstall() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE);
        boolean isInstalledBefore = sharedPreferences.getBoolean(INSTALL_PREF, false);
        if (!isInstalledBefore) {
            sharedPreferences.edit().putBoolean(INSTALL_PREF, true).apply();
        }
        return isInstalledBefore;
    }

    /**
     * Called only from UpdateDownloadCounter's worker thread, because Android forbids blocking
     * network calls on the main thread. It sends a form POST with the single field packagename to
     * updatedownloadcount.php under hostUrl and keeps the response body in result. Every exception
     * is caught and dropped, so a failed request only leaves result unchanged.
     */
    private void updateDownloadCounter() {
        HttpClient httpClient = new DefaultHttpClient();

        HttpPost httpPost = new HttpPost(hostUrl + "updatedownloadcount.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpClient.execute(httpPost);

            HttpEntity entity = response.getEntity();
            result = EntityUtils.toString(entity);

            Log.i("Response : ", result + "");

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
    }

    /**
     * Inner class, so finish() acts on the enclosing activity; it receives only what the
     * ACTION_CLOSE filter registered in onCreate lets through.
     */
    class FirstReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("FirstReceiver", "FirstReceiver");
            String action = intent.getAction();
            if (action.equals(ACTION_CLOSE)) {
                finish();
            }
        }
    }

    /**
     * Moves updateDownloadCounter off the UI thread; the pre and post steps only call super and
     * touch no views.
     */
    private class UpdateDownloadCounter extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        protected Void doInBackground(Void... sVoid) {
            updateDownloadCounter();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


        }
    }

    @Override
    public void onBackPressed() {

        // Back does not finish this screen; it opens ExitActivity on top, leaving this activity in
        // the stack for ACTION_CLOSE or onDestroy to end.
        Intent intent = new Intent(this, ExitActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the registerReceiver call in onCreate; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        unregisterReceiver(firstReceiver);
    }

    /**
     * Asks the billing client for the details of the single product REMOVE_ADS_PRODUCT_ID as an
     * in-app (non-subscription) item, then launches the purchase flow from the async response.
     */
    public void InAppPurchase() {

        List<String> skuList = new ArrayList<>();
        skuList.add(PrefManager.REMOVE_ADS_PRODUCT_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {

                        // A null list ends the attempt silently, with no message to the user.
                        if (skuDetailsList == null) {
                            return;
                        }
                        for (SkuDetails skuDetails : skuDetailsList) {
                            if (PrefManager.REMOVE_ADS_PRODUCT_ID.equals(skuDetails.getSku())) {
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .build();
                                BillingResult responseCode = mBillingClient.launchBillingFlow(First_TaptoStart_Activity.this, billingFlowParams);
                                // The launch result code is read but not acted on; the outcome of
                                // the flow arrives in onPurchasesUpdated.
                                responseCode.getResponseCode();
                            }
                        }

                    }
                });
    }


    private void queryPurchases() {
        // Reads the purchases cached by the billing client; prefManager.setvalue(true) is called
        // for each one whose SKU equals REMOVE_ADS_PRODUCT_ID, and nothing is ever set to false
        // here.
        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (purchasesResult != null) {
            List<Purchase> purchases = purchasesResult.getPurchasesList();
            if (purchases != null && !purchases.isEmpty()) {
                for (Purchase purchase : purchases) {
                    if (purchase.getSku().equals(PrefManager.REMOVE_ADS_PRODUCT_ID)) {
                        prefManager.setvalue(true);
                    }
                }
            }
        }
    }

    /**
     *
     * Purchase callback
     *
     * @param billingResult -> result object
     * @param list -> contains list of purchase object.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // On OK with a list, every purchase goes through handlePurchase; any other outcome falls
        // to the else branch.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else {
            // The stored value is true only for ITEM_ALREADY_OWNED: for example USER_CANCELED or
            // ERROR both give false, while ITEM_ALREADY_OWNED passes both tests and gives true.
            prefManager.setvalue(billingResult.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED
                    && billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED);
        }
    }

    /**
     * Acts only on PURCHASED purchases, so pending ones are skipped until a later update. An
     * unacknowledged purchase is acknowledged, whatever its SKU, and the value is set only when
     * the acknowledgement returns OK. An already acknowledged purchase sets the value directly,
     * but only for REMOVE_ADS_PRODUCT_ID.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    Log.e("result", billingResult.getResponseCode() + "::" + billingResult.getDebugMessage());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        prefManager.setvalue(true);
                    }
                }
            };

            AcknowledgePurchaseParams acknowledgePurchaseParams = null;

            if (!purchase.isAcknowledged()) {
                acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }

            else if (purchase.getSku().equals(PrefManager.REMOVE_ADS_PRODUCT_ID)) {
                prefManager.setvalue(true);
            }
        }
    }
}
