package app.billing;

/**
 * One subscription offer as the store listed it: the token the purchase flow needs and the price
 * of its first paid phase.
 */
public final class OfferInfo {
    public final String offerToken;
    public final String formattedPrice;

    public OfferInfo(String offerToken, String formattedPrice) {
        this.offerToken = offerToken;
        this.formattedPrice = formattedPrice;
    }
}
