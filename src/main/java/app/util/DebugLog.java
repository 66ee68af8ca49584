package app.util;

import android.util.Log;

/**
 * Debug messages tagged with the caller's class.
 */
public final class DebugLog {
	private DebugLog() {
	}

	public static void log(Object source, String method, String message) {
		Log.d(ScreenUtils.tag(source), method + ": " + message);
	}
}
