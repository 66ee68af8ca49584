/*
 * Subscription offer tiers; SPREADBUYER and GTPRO carry a string resource id, the rest keep -1.
 */
package app.billing;

import com.hemisphere3.tarot.R;

public enum OfferTier {
    NONE_MONTHLY,
    NONE_YEARLY,
    NEWUSER,
    SPREADBUYER(R.string.offer_spreads),
    GTPRO(R.string.offer_gtpro);

    public int stringResId = -1;

    OfferTier() {}

    OfferTier(int stringResId) {
        this.stringResId = stringResId;
    }
}
