package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

import app.ui.BaseActivity;

import app.util.ScreenUtils;

/**
 * Answers the subscription's product details by launching the purchase flow for the offer the
 * user chose; useYearly picks the yearly offer over the monthly one.
 */
final public class BillingFlowLauncher implements ProductDetailsResponseListener {

    public final BaseActivity activity;
    public final boolean useYearly;
    public final SubscriptionSetupListener setupListener;
    public final BillingCallback flowCallback;

    public BillingFlowLauncher(SubscriptionSetupListener setupListener, BaseActivity activity, BillingCallback flowCallback, boolean useYearly) {
        this.setupListener = setupListener;
        this.activity = activity;
        this.useYearly = useYearly;
        this.flowCallback = flowCallback;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> offers) {
        // A nonzero code only logs and an empty list does nothing; in both cases
        // onBillingFlowFinished is not called.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (!offers.isEmpty()) {
                ProductDetails offer = offers.get(0);
                BillingHelper helper = setupListener.helper;
                BillingFlowParams.ProductDetailsParams params = null;
                // Offer choice, in order: the offer of the owned tier, then the yearly offer when
                // requested, then the untagged monthly offer. When the owned tier has no stored
                // offer, params stays null.
                if (helper.callback != null) {
                    OfferInfo offerInfo = (OfferInfo) helper.pendingPurchases.get(helper.callback);
                    if (offerInfo != null) {
                        params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(offer).setOfferToken(offerInfo.offerToken).build();
                    }
                } else if (useYearly) {
                    params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(offer).setOfferToken(helper.purchaseListener.offerToken).build();
                } else {
                    params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(offer).setOfferToken(helper.subscriptionListener.offerToken).build();
                }
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(List.of(params)).build();
                helper.billingClient.launchBillingFlow(activity, flowParams);
                // Reached after every launch outcome, success or failure.
                flowCallback.onBillingFlowFinished();
            }
        } else {
            // Only the code is logged; no callback is made.
            ScreenUtils.logDebug("BillingHelper", "onBillingSetupFinished: " + result.getResponseCode(), "");
        }
    }
}
