package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's Purchase (the library is not served here): the getters read the
 * purchase's JSON as the library does. Only BillingClient.addOwnedPurchase (a test's call) makes one.
 */
public final class Purchase {

	public @interface PurchaseState {
		int UNSPECIFIED_STATE = 0;
		int PURCHASED = 1;
		int PENDING = 2;
	}

	private final String originalJson;
	private final String signature;
	private final JSONObject json;

	Purchase(String originalJson, String signature) {
		this.originalJson = originalJson;
		this.signature = signature;
		// Malformed JSON throws IllegalArgumentException here, while Play Billing's public
		// constructor declares JSONException.
		try {
			this.json = new JSONObject(originalJson);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	String type() {
		return json.optString("type");
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	public String getPurchaseToken() {
		return json.optString("token", json.optString("purchaseToken"));
	}

	public int getPurchaseState() {
		return json.optInt("purchaseState", 1) != 4 ? PurchaseState.PURCHASED : PurchaseState.PENDING;
	}

	public boolean isAcknowledged() {
		return json.optBoolean("acknowledged", true);
	}

	public List<String> getProducts() {
		List<String> products = new ArrayList<>();
		if (json.has("productIds")) {
			JSONArray array = json.optJSONArray("productIds");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					products.add(array.optString(i));
				}
			}
		} else if (json.has("productId")) {
			products.add(json.optString("productId"));
		}
		return products;
	}
}
