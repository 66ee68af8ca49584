package app.billing;

/**
 * What a billing session tells the screen that started it: the subscription's offers were loaded
 * (or the store could not be reached), an owned tier was restored, the purchase flow was launched.
 * Each does nothing unless the screen overrides it.
 */
public abstract class BillingCallback {
    public void onOffersLoaded() {
    }

    public void onPurchaseRestored() {
    }

    public void onBillingFlowFinished() {
    }
}
