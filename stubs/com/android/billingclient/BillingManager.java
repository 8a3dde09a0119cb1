// Stand-in for Google Play billing as the settings screen reaches it: the BillingManager helper of Google's Play
// Billing samples, over the Play Billing Library. There is no store here, so a purchase flow never completes: the
// product stays unpaid, as when the billing service is unavailable (the library's response BILLING_UNAVAILABLE).
package com.android.billingclient;

import android.app.Activity;
import android.util.Log;

public class BillingManager {
    private static final String TAG = "BillingManager";
    private final Activity activity;

    public BillingManager(Activity activity) {
        this.activity = activity;
    }

    /** Starts buying the product (skuId, of billingType "inapp" or "subs"): billing is unavailable, nothing is bought. */
    public void initiatePurchaseFlow(String skuId, String billingType) {
        Log.i(TAG, activity.getPackageName() + ": billing unavailable, " + billingType + " " + skuId + " not bought");
    }
}
