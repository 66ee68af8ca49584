package app.billing;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.billing2.BillingResults;
import app.billing2.BillingTask;
import app.billing2.ResultStatus;
import app.billing2.StoreClient;
import app.billing2.TokenParams;
import app.ui.BaseActivity;
import app.ui.OfferPromptCallback;
import app.util.ScreenUtils;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.measurement.m4_2;
import com.hemisphere3.tarot.R;

import helpers.ViewHelper;

import java.io.IOException;
import java.util.HashMap;

import listeners.BillingClientHolder;
import listeners.BillingLogger;
import listeners.TabTitleStrategy;

import tasks.TimeoutTask;

/**
 * Holds the store client for one billing session; startBilling creates it and stopBilling ends and
 * clears it.
 */
public final class BillingHelper {
    public StoreClient billingClient;
    public final HashMap pendingPurchases = new HashMap();
    public final TabTitleStrategy dispatcher = new TabTitleStrategy(2);
    public OfferInfo subscriptionListener;
    public OfferInfo purchaseListener;
    public OfferTier callback;

    /**
     * Makes up to two store calls with the purchase token. The TokenParams(1, 0) call is always
     * attempted. The TokenParams(0, 0) call, which reports to dispatcher, happens only for a
     * verified purchase whose acknowledged flag is false.
     */
    public final void handlePurchase(BaseActivity activity, Purchase purchase) {
        // The token is read from "token", falling back to "purchaseToken".
        String optString = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
        if (optString == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        } else {
            TokenParams acknowledgePurchaseParams = new TokenParams(1, 0);
            acknowledgePurchaseParams.token = optString;

            TabTitleStrategy acknowledgePurchaseResponseListener = new TabTitleStrategy(1);
            StoreClient client = this.billingClient;
            // When the client is not ready nothing is sent; only NOT_READY is logged.
            if (!client.isReady()) {
                client.logger.log(ViewHelper.createLogEntry(2, 4, BillingResults.NOT_READY));
            } else if (client.executeAsync(new BillingTask(client, acknowledgePurchaseParams, acknowledgePurchaseResponseListener, 1), 30000L, new TimeoutTask(client, acknowledgePurchaseResponseListener, acknowledgePurchaseParams, 5, 0), client.handler()) == null) {
                // A null return from executeAsync is logged as code 25 together with the client's
                // failure result.
                ResultStatus timeoutResult = client.failureResult();
                client.logger.log(ViewHelper.createLogEntry(25, 4, timeoutResult));
            }

            if (purchase.a() == 1) {
                boolean valid = false;
                try {
                    // An IOException leaves valid false, so the purchase is reported as invalid.
                    valid = PurchaseVerifier.verify(purchase.a, purchase.b);
                } catch (IOException ioex) {
                    // ignore
                }

                if (!valid) {
                    activity.showToastResource(R.string.status_invalid, Toast.LENGTH_SHORT);
                } else {
                    // A missing "acknowledged" field counts as acknowledged, so it shows the
                    // already-subscribed message and sends nothing.
                    boolean isAcknowledged = purchase.c.optBoolean("acknowledged", true);
                    if (!isAcknowledged) {
                        String optString3 = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                        if (optString3 == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        } else {
                            TokenParams paramsAck = new TokenParams(0, 0);
                            paramsAck.token = optString3;

                            StoreClient billingClient1 = this.billingClient;
                            TabTitleStrategy dispatcher = this.dispatcher;
                            // The branches below log with second code 3; the first call logs with
                            // 4.
                            if (!billingClient1.isReady()) {
                                BillingLogger logger = billingClient1.logger;
                                ResultStatus billingResult = BillingResults.NOT_READY;

                                logger.log(ViewHelper.createLogEntry(2, 3, billingResult));

                                // purchaseAcknowledged is set only when the logged result has
                                // response code 0.
                                if (billingResult.responseCode == 0)
                                    AppUtils.purchaseAcknowledged = true;
                            } else if (TextUtils.isEmpty(paramsAck.getToken())) {
                                // An empty token is rejected here, before any request is sent.
                                com.google.android.gms.internal.play_billing.p.e("BillingClient", "Please provide a valid purchase token.");
                                BillingLogger logger = billingClient1.logger;
                                ResultStatus billingResult5 = BillingResults.EMPTY_TOKEN;

                                logger.log(ViewHelper.createLogEntry(26, 3, billingResult5));

                                if (billingResult5.responseCode == 0)
                                    AppUtils.purchaseAcknowledged = true;
                            } else if (!billingClient1.acknowledgeSupported) {
                                // The request is sent only when the client reports
                                // acknowledgeSupported.
                                BillingLogger logger = billingClient1.logger;
                                ResultStatus billingResult1 = BillingResults.NOT_SUPPORTED;

                                logger.log(ViewHelper.createLogEntry(27, 3, billingResult1));

                                if (billingResult1.responseCode == 0)
                                    AppUtils.purchaseAcknowledged = true;
                            } else if (billingClient1.executeAsync(new BillingTask(billingClient1, paramsAck, dispatcher, 2), 30000L, new androidx.appcompat.widget.j_2(billingClient1, dispatcher, 14), billingClient1.handler()) == null) {
                                ResultStatus result = billingClient1.failureResult();
                                 billingClient1.logger.log(ViewHelper.createLogEntry(25, 3, result));

                                if (result.responseCode == 0)
                                    AppUtils.purchaseAcknowledged = true;
                            }
                        }
                    } else {
                        activity.showToastResource(R.string.status_already_subscribed, Toast.LENGTH_SHORT);
                    }
                }
            } else if (purchase.a() == 2) {
                // A value of 2 shows the pending message; values other than 0, 1 and 2 show no
                // message at all.
                activity.showToastResource(R.string.status_pending, Toast.LENGTH_SHORT);
            } else if (purchase.a() == 0) {
                activity.showToastResource(R.string.status_unspecified_state, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Creates a new StoreClient on each call and starts connecting; the BillingClientHolder gets
     * this helper, the activity and the callback.
     */
    public final void startBilling(BaseActivity activity, m4_2 tier, OfferPromptCallback callback) {
        // The application context lets the client outlive the activity without holding on to it.
        Context context = activity.getApplicationContext();
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            this.billingClient = new StoreClient(context, tier);

            BillingClientHolder wrapper = new BillingClientHolder(this, activity, callback, 18);
            this.billingClient.startConnection(wrapper);
        }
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
