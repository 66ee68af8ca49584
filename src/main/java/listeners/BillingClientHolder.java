package listeners;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

import app.billing.BillingHelper;
import app.billing.PurchaseCallback;
import app.ui.BaseActivity;
import app.ui.OfferPromptCallback;

/**
 * The store connection that BillingHelper.startBilling opens. Once connected it loads the
 * subscription's offers and restores what the user owns: the subscriptions first, then the in-app
 * products (so a subscriber gets no tier). When the store cannot be reached the callback still hears
 * that the offers are in, so the upgrade screen shows that it could not connect.
 */
public final class BillingClientHolder implements BillingClientStateListener {
    public final BillingHelper helper;
    public final BaseActivity activity;
    public final OfferPromptCallback callback;

    public BillingClientHolder(BillingHelper helper, BaseActivity activity, OfferPromptCallback callback) {
        this.helper = helper;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            callback.onOffersLoaded();
            return;
        }
        BillingClient client = helper.billingClient;
        PurchaseCallback subscriptions = new PurchaseCallback(this, activity, callback, 0);
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(BillingHelper.SUBSCRIPTION_ID).setProductType(BillingClient.ProductType.SUBS).build();
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(List.of(product)).build(), subscriptions);
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), (result, purchases) -> {
            subscriptions.onQueryPurchasesResponse(result, purchases);
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    new PurchaseCallback(this, activity, callback, 1));
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
