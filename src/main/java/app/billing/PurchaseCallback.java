package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import l2.w_2;

import app.ui.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.billing2.h_2;
import app.billing2.j_2;
import app.billing2.l_2;
import app.billing2.m_2;
import app.billing2.n_2;
import app.billing2.o_2;

import app.callback.BillingCallback;

/**
 * Serves two callbacks: a() stores the offers of the first product by tier, and b() reads owned
 * purchases, with mode choosing how.
 */
public final class PurchaseCallback implements o_2, n_2 {

    public final int mode;
    public final w_2 holder;
    public final BaseActivity activityRef;
    public final BillingCallback flowCallback;

    public PurchaseCallback(w_2 trackerHandler, BaseActivity activityRef, BillingCallback flowCallback, int mode) {
        this.mode = mode;
        this.holder = trackerHandler;
        this.activityRef = activityRef;
        this.flowCallback = flowCallback;
    }

    @Override
    public void a(h_2 result, ArrayList priceList) {

        BillingHelper helper = (BillingHelper) holder.s;

        // Only a zero code with at least one product is processed; otherwise no offer is stored
        // and onOffersLoaded is not called.
        if (result.b == 0 && !priceList.isEmpty()) {
            // Only the first product's offers are read.
            for (Object offerObj : ((m_2) priceList.get(0)).h) {
                l_2 offer = (l_2) offerObj;

                String offerPhaseCat = offer.a;
                // price of the first paid pricing phase
                String offerName = null;
                // If no phase has a positive b, offerName stays null.
                for (Object phaseObj : offer.d.a) {
                    j_2 phase = (j_2) phaseObj;
                    if (phase.b > 0L) {
                        offerName = phase.a;
                        break;
                    }
                }
                OfferInfo info = new OfferInfo(offer.c, offerName);
                String category = offer.b;
                // A yearly offer goes to NONE_YEARLY only when it has no category; other
                // categories, such as freetrial, are not stored.
                if ("yearly".equals(offerPhaseCat)) {
                    if ("newuser".equals(category))
                        helper.pendingPurchases.put(OfferTier.NEWUSER, info);
                    else if ("gtpro".equals(category))
                        helper.pendingPurchases.put(OfferTier.GTPRO, info);
                    else if (!"freetrial".equals(category) && category == null)
                        helper.pendingPurchases.put(OfferTier.NONE_YEARLY, info);
                }
                else if ("monthly".equals(offerPhaseCat)) {
                    // Monthly offers tagged with any other category are not stored.
                    if ("spreadbuyer".equals(category))
                        helper.pendingPurchases.put(OfferTier.SPREADBUYER, info);
                    else if (category == null)
                        helper.pendingPurchases.put(OfferTier.NONE_MONTHLY, info);
                }
            }

            // The new-user offer wins over the untagged yearly one; purchaseListener is null when
            // neither was found.
            helper.purchaseListener = (OfferInfo) helper.pendingPurchases.get(OfferTier.NEWUSER);
            if (helper.purchaseListener == null)
                helper.purchaseListener = (OfferInfo) helper.pendingPurchases.get(OfferTier.NONE_YEARLY);

            // Null when no untagged monthly offer was found.
            helper.subscriptionListener = (OfferInfo) helper.pendingPurchases.get(OfferTier.NONE_MONTHLY);

            flowCallback.onOffersLoaded();
        }
    }

    public void b(h_2 result, List purchases) {

        // Mode 0 passes unacknowledged purchases on for handling; any other mode rebuilds the
        // owned tier from acknowledged ones.
        switch (mode) {
            case 0: {
                BillingHelper helper = (BillingHelper) holder.s;
                if (result.b == 0) {
                    for (Object p : purchases)
                        if (p != null) {
                            JSONObject json = ((Purchase) p).c;
                            // A purchase without an "acknowledged" key counts as acknowledged. The
                            // first acknowledged purchase ends the loop, so later purchases are
                            // not handled.
                            if (json.optBoolean("acknowledged", true)) {
                                AppUtils.purchaseAcknowledged = true;
                                AppUtils.billingHelper.callback = null;
                                break;
                            }
                            helper.handlePurchase(activityRef, (Purchase) p);
                        }
                }
                break;
            }
            default: {
                // Skipped entirely once purchaseAcknowledged has been set.
                if (result.b == 0 && !AppUtils.purchaseAcknowledged) {
                    BillingHelper billingHelper = AppUtils.billingHelper;
                    int spreadCount = 0;
                    OfferTier ownedTier = null;
                    scan:
                    {
                        for (Object p : purchases) {
                            Purchase purchase = (Purchase) p;
                            if (purchase == null) {
                                continue;
                            }
                            JSONObject json = purchase.c;
                            if (!json.optBoolean("acknowledged", true)) {
                                continue;
                            }
                            purchase.a();
                            ArrayList<String> productIds = new ArrayList<>();
                            // "productIds" wins over "productId"; a purchase with neither adds
                            // nothing to the count.
                            if (json.has("productIds")) {
                                JSONArray array = json.optJSONArray("productIds");
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        productIds.add(array.optString(i));
                                    }
                                }
                            } else if (json.has("productId")) {
                                productIds.add(json.optString("productId"));
                            }
                            for (String productId : productIds) {
                                // The pro package ends the scan at once and skips the count-based
                                // tier below.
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
                                // This product ends the scan with ownedTier still null, so
                                // onPurchaseRestored is not called and the count so far is
                                // dropped.
                                if (productId.equals("heirophant")) {
                                    AppUtils.purchaseAcknowledged = true;
                                    billingHelper.callback = null;
                                    break scan;
                                }
                                spreadCount++;
                            }
                        }
                        // the tier follows from how many spreads are owned
                        if (spreadCount > 3) {
                            // One bundled pack (2) plus two single spreads (1 each) gives 4 and
                            // GTPRO; three single spreads give 3 and SPREADBUYER.
                            billingHelper.callback = OfferTier.GTPRO;
                        } else if (spreadCount > 0) {
                            billingHelper.callback = OfferTier.SPREADBUYER;
                        } else {
                            billingHelper.callback = null;
                        }
                        ownedTier = billingHelper.callback;
                    }
                    // Called only when a tier was found, and only if a callback was supplied.
                    if (ownedTier != null && flowCallback != null) {
                        flowCallback.onPurchaseRestored();
                    }
                }
                break;
            }
        }
    }
}
