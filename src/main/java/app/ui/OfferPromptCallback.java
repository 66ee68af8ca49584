package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zalverel.tarotcore.activity.HomeActivity;
import com.zalverel.tarotcore.activity.UpgradeActivity;

import app.billing.BillingCallback;

/**
 * Offers contextual callback handling for various triggering events.
 *
 */
public final class OfferPromptCallback extends BillingCallback {

    // Differentiates the type of event.
    public final int kind;

    // The object the callback acts on; its type depends on the kind.
    public final Object object;

    /**
     * object must match kind: a HomeActivity for 0 and an UpgradeOptionClickListener for 2. Each
     * callback ignores the kinds it doesn't handle.
     */
    public OfferPromptCallback(int action, Object event) {
        this.kind = action;
        this.object = event;
    }

    @Override
    public void onNotPurchased() {
        switch (kind) {
            case 0 -> {
                // The preference defaults to true, so the offer is posted until the setting is
                // stored as false.
                boolean showOffer = PreferenceManager.getDefaultSharedPreferences((HomeActivity) object)
                        .getBoolean("isShowOfferPref", true);
                if (showOffer) {
                    // Post the offer after a short delay.
                    new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.k_2(20, this), 500L);
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void onCancelled() {
        switch (kind) {
            // Only kind 1 reacts to a cancel, after a 100 ms delay on the main thread.
            case 1 -> new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.k_2(24, this), 100L);
            default -> {
            }
        }
    }

    @Override
    public void onPurchased() {
        switch (kind) {
            case 2 -> {
                UpgradeActivity activity = ((UpgradeOptionClickListener) object).activity;
                // Marks the offer skipped before the upgrade screen closes.
                activity.offerSkipped = true;
                activity.finish();
            }
            default -> {
            }
        }
    }
}
