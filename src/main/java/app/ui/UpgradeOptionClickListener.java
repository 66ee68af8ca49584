/*
 * Handles the three actions on the upgrade screen. Action 0 starts a subscription purchase through
 * the shared AppUtils.billingHelper, building its billing client on first use and connecting with
 * a SubscriptionSetupListener. Action 1 opens the terms, and any other value opens the privacy
 * page.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import app.billing.AppUtils;
import app.billing.BillingHelper;
import app.billing.OfferTier;
import app.billing.SubscriptionSetupListener;

import com.android.billingclient.api.BillingClient;
import com.zalverel.tarotcore.activity.PrivacyActivity;
import com.zalverel.tarotcore.activity.TermsActivity;
import com.zalverel.tarotcore.activity.UpgradeActivity;
import com.google.android.gms.internal.measurement.m4_2;
import com.hemisphere3.tarot.R;

public final class UpgradeOptionClickListener implements View.OnClickListener {
    /**
     * 0 for subscribe, 1 for terms and anything else for privacy.
     */
    public final int action;

    // Reference to the containing Activity.
    public final UpgradeActivity activity;

    public UpgradeOptionClickListener(UpgradeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 -> {
                CompoundButton monthRadio = activity.monthRadio;
                // The trial applies only when there is no month radio or it is not checked, and
                // the billing helper's callback tier is not SPREADBUYER.
                boolean isTrialEligible = (monthRadio == null || !monthRadio.isChecked()) && (AppUtils.billingHelper.callback != OfferTier.SPREADBUYER);

                BillingHelper billingHelper = AppUtils.billingHelper;
                // The activity's offer listener becomes the purchases listener only when the
                // client is first built; later clicks keep the listener given then.
                m4_2 purchasesListener = activity.offerListener;
                // Kind 2 marks the offer skipped and finishes this activity once the purchase flow
                // is launched.
                OfferPromptCallback callback = new OfferPromptCallback(2, this);
                // Create the billing client on first use.
                if (billingHelper.billingClient == null) {
                    // The client is kept on the shared AppUtils.billingHelper, so later clicks
                    // reuse it.
                    billingHelper.billingClient = BillingClient.newBuilder(activity.getApplicationContext())
                            .setListener(purchasesListener).enablePendingPurchases().build();
                }
                // Connecting starts the purchase path; SubscriptionSetupListener receives the
                // helper, the activity, the trial flag and the callback.
                billingHelper.billingClient.startConnection(
                        new SubscriptionSetupListener(billingHelper, activity, isTrialEligible, callback));

            }
            case 1 ->{
                Intent intent = new Intent(activity, TermsActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            // Every action other than 0 and 1 opens the privacy page.
            default -> {
                Intent intent = new Intent(activity, PrivacyActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }
}
