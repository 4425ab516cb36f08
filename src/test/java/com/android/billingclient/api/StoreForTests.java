package com.android.billingclient.api;

/** Lets tests switch the billing stand-in to paid (a purchase) and back to unpaid (null). */
public final class StoreForTests {
    private StoreForTests() {
    }

    public static void setPurchase(Purchase purchase) {
        BillingClient.storePurchase = purchase;
    }
}
