package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for Firebase Crashlytics (not served here): it keeps whether collection is on, sends
 * nothing, and writes what it would report to the device log.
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

	public void log(String message) {
		Log.i("FirebaseCrashlytics", message);
	}

	public void recordException(Throwable throwable) {
		Log.w("FirebaseCrashlytics", "recorded", throwable);
	}
}
