package com.google.firebase;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Firebase's FirebaseApp (Firebase is not served here): initializing only notes it in
 * the log.
 */
public final class FirebaseApp {
	private static FirebaseApp instance;

	public static FirebaseApp initializeApp(Context context) {
		if (instance == null) {
			instance = new FirebaseApp();
			Log.i("FirebaseApp", "initialized");
		}
		return instance;
	}
}
