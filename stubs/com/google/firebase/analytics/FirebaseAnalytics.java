package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (not served here): it only keeps whether collection is on and
 * sends nothing.
 */
public final class FirebaseAnalytics {
	private static final FirebaseAnalytics instance = new FirebaseAnalytics();
	private boolean collectionEnabled;

	public static FirebaseAnalytics getInstance(Context context) {
		return instance;
	}

	public void setAnalyticsCollectionEnabled(boolean enabled) {
		collectionEnabled = enabled;
		Log.i("FirebaseAnalytics", "collection enabled: " + enabled);
	}
}
