/*
 * Handles the result of connecting to the store for the upgrade screen. On an OK response it
 * queries details for the single product SUBSCRIPTION_ID as a subscription and passes the answer
 * to a new BillingFlowLauncher. That launcher gets this listener, the activity, the callback and
 * the yearly flag. Any other response, and a later disconnect, end the chain here without telling
 * the callback.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.zalverel.tarotcore.activity.UpgradeActivity;

import java.util.List;

import app.ui.OfferPromptCallback;

/**
 * The store connection behind the upgrade screen's subscribe button. Once
 * connected it asks for the subscription's details, and BillingFlowLauncher launches the purchase
 * flow for the chosen offer.
 */
public final class SubscriptionSetupListener implements BillingClientStateListener {
    public final BillingHelper helper;
    public final UpgradeActivity activity;
    /**
     * Not read here; it is only handed on to BillingFlowLauncher.
     */
    public final boolean useYearly;
    public final OfferPromptCallback callback;

    public SubscriptionSetupListener(BillingHelper helper, UpgradeActivity activity, boolean useYearly, OfferPromptCallback callback) {
        this.helper = helper;
        this.activity = activity;
        this.useYearly = useYearly;
        this.callback = callback;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Codes other than OK fall through, so nothing is queried and the purchase flow does not
        // start.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(BillingHelper.SUBSCRIPTION_ID).setProductType(BillingClient.ProductType.SUBS).build();
            // The query runs asynchronously and its result goes to the launcher, not back to this
            // class.
            helper.billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(List.of(product)).build(),
                    new BillingFlowLauncher(this, activity, callback, useYearly));
        }
    }

    /**
     * No reconnect is attempted here.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}
