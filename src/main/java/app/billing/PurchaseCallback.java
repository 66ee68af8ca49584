/*
 * Turns billing-library replies into billing state held on the shared BillingHelper and in
 * AppUtils statics. The product-details reply sorts the first product's subscription offers into
 * OfferTier slots of pendingPurchases and picks default yearly and monthly offers, which
 * BillingFlowLauncher later reads to build a purchase. The purchases reply either hands
 * unacknowledged purchases to handlePurchase (mode 0) or works out which tier the user already
 * owns and stores it as the helper's callback, which the launcher uses to pick that tier's offer.
 * flowCallback is told when offers load and when an owned tier is restored.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import listeners.BillingClientHolder;

import app.ui.BaseActivity;

/**
 * Serves two callbacks: onProductDetailsResponse stores the offers of the first product by tier,
 * and onQueryPurchasesResponse reads owned purchases, with mode choosing how.
 */
public final class PurchaseCallback implements PurchasesResponseListener, ProductDetailsResponseListener {

    /**
     * 0 makes onQueryPurchasesResponse process unacknowledged purchases; any other value makes it
     * restore the owned tier from acknowledged ones.
     */
    public final int mode;
    public final BillingClientHolder holder;
    public final BaseActivity activityRef;
    public final BillingCallback flowCallback;

    public PurchaseCallback(BillingClientHolder trackerHandler, BaseActivity activityRef, BillingCallback flowCallback, int mode) {
        this.mode = mode;
        this.holder = trackerHandler;
        this.activityRef = activityRef;
        this.flowCallback = flowCallback;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> priceList) {

        BillingHelper helper = holder.helper;

        // Response code 0 is BillingResponseCode.OK; only the first product's offers are read, and
        // on failure or an empty list nothing happens, not even onOffersLoaded.
        if (result.getResponseCode() == 0 && !priceList.isEmpty()) {
            for (ProductDetails.SubscriptionOfferDetails offer : priceList.get(0).getSubscriptionOfferDetails()) {

                // The base plan id and the offer id tag together pick the slot; offers matching no
                // branch are dropped, and a later offer for the same slot replaces an earlier one.
                String offerPhaseCat = offer.getBasePlanId();
                // price of the first paid pricing phase
                String offerName = null;
                // If no phase has a positive price, offerName stays null.
                for (ProductDetails.PricingPhase phase : offer.getPricingPhases().getPricingPhaseList()) {
                    // Zero-price phases such as trials are skipped, so for a free phase followed
                    // by a paid one the paid phase's price is kept.
                    if (phase.getPriceAmountMicros() > 0L) {
                        offerName = phase.getFormattedPrice();
                        break;
                    }
                }
                OfferInfo info = new OfferInfo(offer.getOfferToken(), offerName);
                String category = offer.getOfferId();
                if ("yearly".equals(offerPhaseCat)) {
                    if ("newuser".equals(category))
                        helper.pendingPurchases.put(OfferTier.NEWUSER, info);
                    else if ("gtpro".equals(category))
                        helper.pendingPurchases.put(OfferTier.GTPRO, info);
                    else if (!"freetrial".equals(category) && category == null)
                        helper.pendingPurchases.put(OfferTier.NONE_YEARLY, info);
                }
                else if ("monthly".equals(offerPhaseCat)) {
                    if ("spreadbuyer".equals(category))
                        helper.pendingPurchases.put(OfferTier.SPREADBUYER, info);
                    else if (category == null)
                        helper.pendingPurchases.put(OfferTier.NONE_MONTHLY, info);
                }
            }

            // The yearly default prefers the new-user offer and falls back to the untagged yearly
            // one; it is null when neither was found. BillingFlowLauncher uses it when useYearly
            // is set and no tier is owned.
            helper.purchaseListener = (OfferInfo) helper.pendingPurchases.get(OfferTier.NEWUSER);
            if (helper.purchaseListener == null)
                helper.purchaseListener = (OfferInfo) helper.pendingPurchases.get(OfferTier.NONE_YEARLY);

            // The monthly default is only the untagged monthly offer, with no fallback.
            helper.subscriptionListener = (OfferInfo) helper.pendingPurchases.get(OfferTier.NONE_MONTHLY);

            // Called after the slots and defaults are set, so listeners can read them.
            flowCallback.onOffersLoaded();
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {

        switch (mode) {
            case 0: {
                BillingHelper helper = holder.helper;
                // On a failed query no purchase is handled and the helper is left unchanged.
                if (result.getResponseCode() == 0) {
                    for (Purchase p : purchases)
                        if (p != null) {
                            // The first acknowledged purchase ends the loop, so later purchases
                            // are not handled.
                            if (p.isAcknowledged()) {
                                AppUtils.purchaseAcknowledged = true;
                                AppUtils.billingHelper.callback = null;
                                break;
                            }
                            helper.handlePurchase(activityRef, p);
                        }
                }
                break;
            }
            default: {
                // Skipped once purchaseAcknowledged is set, in this mode or in mode 0, so the
                // owned tier is not recomputed after that.
                if (result.getResponseCode() == 0 && !AppUtils.purchaseAcknowledged) {
                    BillingHelper billingHelper = AppUtils.billingHelper;
                    int spreadCount = 0;
                    OfferTier ownedTier = null;
                    // Leaving this labeled block by break skips the count-based tier below, so the
                    // pro package or heirophant decides the outcome alone.
                    scan:
                    {
                        for (Purchase purchase : purchases) {
                            if (purchase == null) {
                                continue;
                            }
                            // Only acknowledged purchases count toward the owned tier.
                            if (!purchase.isAcknowledged()) {
                                continue;
                            }
                            for (String productId : purchase.getProducts()) {
                                // Owning the pro package ends the scan at once, whatever spreads
                                // were counted before it.
                                if (productId.equals("package_galaxytarotpro")) {
                                    billingHelper.callback = OfferTier.GTPRO;
                                    AppUtils.hasProPackage = true;
                                    ownedTier = OfferTier.GTPRO;
                                    break scan;
                                }
                                // bundled spread packs count double
                                if (productId.equals("sp_gtp_aceofstars_everydaytarot_1040")
                                        || productId.equals("sp_gtp_aceofstars_love_1020")
                                        || productId.equals("sp_gtp_aceofstars_selfdiscovery_1010")) {
                                    spreadCount += 2;
                                    continue;
                                }
                                // This product clears the tier and sets purchaseAcknowledged,
                                // leaving ownedTier null so no restore is reported.
                                if (productId.equals("heirophant")) {
                                    AppUtils.purchaseAcknowledged = true;
                                    billingHelper.callback = null;
                                    break scan;
                                }
                                // Any other product id counts as one spread.
                                spreadCount++;
                            }
                        }
                        // the tier follows from how many spreads are owned
                        if (spreadCount > 3) {
                            // Example: one bundled pack plus two single spreads gives 2 + 1 + 1 =
                            // 4, over 3, so GTPRO; one bundle alone gives 2, so SPREADBUYER.
                            billingHelper.callback = OfferTier.GTPRO;
                        } else if (spreadCount > 0) {
                            billingHelper.callback = OfferTier.SPREADBUYER;
                        } else {
                            // With no spreads the stored tier is cleared, so the launcher falls
                            // back to the default yearly or monthly offer.
                            billingHelper.callback = null;
                        }
                        ownedTier = billingHelper.callback;
                    }
                    // flowCallback may be null here; it is told only when some tier is owned.
                    if (ownedTier != null && flowCallback != null) {
                        flowCallback.onPurchaseRestored();
                    }
                }
                break;
            }
        }
    }
}
