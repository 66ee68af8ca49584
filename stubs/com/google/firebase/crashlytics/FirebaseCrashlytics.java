package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for Firebase Crashlytics (not served here): it only keeps whether collection is on and
 * sends nothing. The app's reports go to reporting.Logger.
 */
public final class FirebaseCrashlytics {
	private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
	private boolean collectionEnabled;

	public static FirebaseCrashlytics getInstance() {
		return instance;
	}

	public void setCrashlyticsCollectionEnabled(boolean enabled) {
		collectionEnabled = enabled;
		Log.i("FirebaseCrashlytics", "collection enabled: " + enabled);
	}
}
