package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's BillingClient (com.android.billingclient:billing is not served here),
 * with only the members the app calls. It answers as a store where nothing is paid: no purchase is
 * owned, a purchase flow ends with USER_CANCELED, and product details list the subscription offers
 * the app reads (base plans "yearly" and "monthly", offers "newuser", "gtpro", "spreadbuyer"). Answers
 * arrive later on the main thread, as the library's do. Only a test's own call adds an owned purchase
 * (addOwnedPurchase) or makes the store unreachable (setBillingUnavailable); reset undoes both.
 */
public class BillingClient {

	public @interface BillingResponseCode {
		int OK = 0;
		int USER_CANCELED = 1;
		int BILLING_UNAVAILABLE = 3;
		int ITEM_NOT_OWNED = 8;
	}

	public @interface ProductType {
		String INAPP = "inapp";
		String SUBS = "subs";
	}

	private static final List<Purchase> owned = new ArrayList<>();
	private static boolean unavailable;

	/** Test hook: the store reports productId (SUBS or INAPP) as owned and acknowledged. */
	public static void addOwnedPurchase(String productType, String productId) {
		String json = "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"token-" + productId
				+ "\",\"purchaseState\":0,\"acknowledged\":true,\"type\":\"" + productType + "\"}";
		owned.add(new Purchase(json, ""));
	}

	/** Test hook: the connection set-up answers BILLING_UNAVAILABLE. */
	public static void setBillingUnavailable(boolean value) {
		unavailable = value;
	}

	/** Test hook: back to nothing owned and a reachable store. */
	public static void reset() {
		owned.clear();
		unavailable = false;
	}

	private final PurchasesUpdatedListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());

	BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static final class Builder {
		private PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder enablePendingPurchases() {
			return this;
		}

		public BillingClient build() {
			return new BillingClient(listener);
		}
	}

	public void startConnection(BillingClientStateListener stateListener) {
		BillingResult result = new BillingResult(unavailable ? BillingResponseCode.BILLING_UNAVAILABLE : BillingResponseCode.OK);
		main.post(() -> stateListener.onBillingSetupFinished(result));
	}

	public void endConnection() {
	}

	public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
		List<ProductDetails> details = new ArrayList<>();
		for (QueryProductDetailsParams.Product product : params.products) {
			details.add(new ProductDetails(product.productType));
		}
		main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
	}

	public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
		List<Purchase> purchases = new ArrayList<>();
		for (Purchase purchase : owned) {
			if (params.productType.equals(purchase.type())) {
				purchases.add(purchase);
			}
		}
		main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
	}

	/** The user leaves the store's purchase sheet without buying. */
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
		return new BillingResult(BillingResponseCode.OK);
	}

	public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
		int code = ownedWithToken(params.purchaseToken) != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
		main.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(code)));
	}

	/** Only an owned in-app product can be consumed; anything else answers ITEM_NOT_OWNED. */
	public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
		Purchase purchase = ownedWithToken(params.purchaseToken);
		boolean consumed = purchase != null && ProductType.INAPP.equals(purchase.type()) && owned.remove(purchase);
		int code = consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
		main.post(() -> responseListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
	}

	private static Purchase ownedWithToken(String token) {
		for (Purchase purchase : owned) {
			if (purchase.getPurchaseToken().equals(token)) {
				return purchase;
			}
		}
		return null;
	}
}
