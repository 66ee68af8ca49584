package app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.hemisphere3.tarot.R;
import com.zalverel.tarotcore.activity.HomeActivity;
import com.zalverel.tarotcore.activity.LetterActivity;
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
     * object must match kind: a HomeActivity for 0, an UpgradeActivity for 1 and an
     * UpgradeOptionClickListener for 2. Each callback ignores the kinds it doesn't handle.
     */
    public OfferPromptCallback(int kind, Object object) {
        this.kind = kind;
        this.object = object;
    }

    @Override
    public void onPurchaseRestored() {
        switch (kind) {
            case 0 -> {
                // The preference defaults to true, so the offer is posted until the setting is
                // stored as false.
                boolean showOffer = PreferenceManager.getDefaultSharedPreferences((HomeActivity) object)
                        .getBoolean("isShowOfferPref", true);
                if (showOffer) {
                    // Post the offer (the upgrade letter) after a short delay.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        HomeActivity home = (HomeActivity) object;
                        home.startActivity(new Intent(home, LetterActivity.class));
                        home.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }, 500L);
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void onOffersLoaded() {
        switch (kind) {
            // Only kind 1 reacts, building the upgrade screen after a 100 ms delay on the main
            // thread.
            case 1 -> new Handler(Looper.getMainLooper()).postDelayed(((UpgradeActivity) object)::showOffers, 100L);
            default -> {
            }
        }
    }

    @Override
    public void onBillingFlowFinished() {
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
