package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's ProductDetails (the library is not served here). A subscription lists
 * the offers the app reads: base plan "yearly" plain, with the "newuser" free trial and with the
 * "gtpro" offer; base plan "monthly" plain and with the "spreadbuyer" offer.
 */
public final class ProductDetails {
	private final List<SubscriptionOfferDetails> offers;

	/**
	 * Every subscription gets these same five offers, whatever its product ID, while Play Billing
	 * lists the offers set up for that product.
	 */
	ProductDetails(String productType) {
		if (BillingClient.ProductType.SUBS.equals(productType)) {
			offers = new ArrayList<>();
			offers.add(new SubscriptionOfferDetails("yearly", null, new PricingPhase("$19.99", 19990000L)));
			offers.add(new SubscriptionOfferDetails("yearly", "newuser", new PricingPhase("Free", 0L), new PricingPhase("$19.99", 19990000L)));
			offers.add(new SubscriptionOfferDetails("yearly", "gtpro", new PricingPhase("$9.99", 9990000L)));
			offers.add(new SubscriptionOfferDetails("monthly", null, new PricingPhase("$2.99", 2990000L)));
			offers.add(new SubscriptionOfferDetails("monthly", "spreadbuyer", new PricingPhase("$1.99", 1990000L)));
		} else {
			offers = null;
		}
	}

	public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
		return offers;
	}

	public static final class SubscriptionOfferDetails {
		private final String basePlanId;
		private final String offerId;
		private final PricingPhases pricingPhases;

		SubscriptionOfferDetails(String basePlanId, String offerId, PricingPhase... phases) {
			this.basePlanId = basePlanId;
			this.offerId = offerId;
			this.pricingPhases = new PricingPhases(List.of(phases));
		}

		public String getBasePlanId() {
			return basePlanId;
		}

		public String getOfferId() {
			return offerId;
		}

		public String getOfferToken() {
			// Play Billing hands out an opaque store token, but here it is built from the IDs, so
			// a plain base plan gives "yearly:null".
			return basePlanId + ":" + offerId;
		}

		public PricingPhases getPricingPhases() {
			return pricingPhases;
		}
	}

	public static final class PricingPhases {
		private final List<PricingPhase> phases;

		PricingPhases(List<PricingPhase> phases) {
			this.phases = phases;
		}

		public List<PricingPhase> getPricingPhaseList() {
			return phases;
		}
	}

	public static final class PricingPhase {
		private final String formattedPrice;
		private final long priceAmountMicros;

		PricingPhase(String formattedPrice, long priceAmountMicros) {
			this.formattedPrice = formattedPrice;
			this.priceAmountMicros = priceAmountMicros;
		}

		public String getFormattedPrice() {
			return formattedPrice;
		}

		public long getPriceAmountMicros() {
			return priceAmountMicros;
		}
	}
}
