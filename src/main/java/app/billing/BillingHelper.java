package app.billing;

import android.widget.Toast;

import app.ui.BaseActivity;
import app.ui.OfferPromptCallback;
import app.util.ScreenUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.measurement.m4_2;
import com.hemisphere3.tarot.R;

import java.io.IOException;
import java.util.HashMap;

import listeners.BillingClientHolder;

/**
 * Holds the store client for one billing session; startBilling creates it and stopBilling ends and
 * clears it.
 */
public final class BillingHelper {
    /** The subscription's product id in the store (not in the first commit; chosen here). */
    public static final String SUBSCRIPTION_ID = "tarot_plus";

    public BillingClient billingClient;
    public final HashMap pendingPurchases = new HashMap();
    // An acknowledged purchase makes the user pro.
    public final AcknowledgePurchaseResponseListener dispatcher = result -> {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK)
            AppUtils.purchaseAcknowledged = true;
    };
    public OfferInfo subscriptionListener;
    public OfferInfo purchaseListener;
    public OfferTier callback;

    /**
     * Makes up to two store calls with the purchase token. The consume call is always attempted
     * (the store refuses it for a subscription). The acknowledge call, which reports to dispatcher,
     * happens only for a verified purchase that is not acknowledged yet.
     */
    public final void handlePurchase(BaseActivity activity, Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        this.billingClient.consumeAsync(consumeParams, (result, token) -> { });

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            boolean valid = false;
            try {
                // An IOException leaves valid false, so the purchase is reported as invalid.
                valid = PurchaseVerifier.verify(purchase.getOriginalJson(), purchase.getSignature());
            } catch (IOException ioex) {
                // ignore
            }

            if (!valid) {
                activity.showToastResource(R.string.status_invalid, Toast.LENGTH_SHORT);
            } else if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams paramsAck = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                this.billingClient.acknowledgePurchase(paramsAck, this.dispatcher);
            } else {
                activity.showToastResource(R.string.status_already_subscribed, Toast.LENGTH_SHORT);
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            // A pending purchase shows the pending message; values other than 0, 1 and 2 show no
            // message at all.
            activity.showToastResource(R.string.status_pending, Toast.LENGTH_SHORT);
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            activity.showToastResource(R.string.status_unspecified_state, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Creates a new client on each call and starts connecting; the BillingClientHolder gets this
     * helper, the activity and the callback.
     */
    public final void startBilling(BaseActivity activity, m4_2 tier, OfferPromptCallback callback) {
        // The application context lets the client outlive the activity without holding on to it.
        this.billingClient = BillingClient.newBuilder(activity.getApplicationContext()).setListener(tier).enablePendingPurchases().build();

        BillingClientHolder wrapper = new BillingClientHolder(this, activity, callback);
        this.billingClient.startConnection(wrapper);
    }

    /**
     * Does nothing when no client exists. If endConnection throws, the error is logged and
     * billingClient stays set, so a later call tries again.
     */
    public final void stopBilling(){
        if(this.billingClient != null) {
            try {
                this.billingClient.endConnection();
                this.billingClient = null;
            } catch (Exception ex) {
                ScreenUtils.logError("BillingHelper", "stop: " + ex.getMessage(), ex);
            }
        }
    }
}
