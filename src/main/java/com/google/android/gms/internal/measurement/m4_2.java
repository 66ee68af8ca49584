package com.google.android.gms.internal.measurement;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import app.billing.BillingHelper;
import app.ui.BaseActivity;

/**
 * App code (not Firebase's): the store's answer to a purchase flow. Each purchase it reports goes to
 * BillingHelper.handlePurchase, which verifies and acknowledges it.
 */
public final class m4_2 implements PurchasesUpdatedListener {
    public final BillingHelper helper;
    public final BaseActivity activity;

    public m4_2(BillingHelper helper, BaseActivity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                helper.handlePurchase(activity, purchase);
            }
        }
    }
}
