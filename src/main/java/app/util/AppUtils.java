package app.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Crash reporting follows the user's analytics consent (useAnalyticsPref).
 */
public final class AppUtils {
	private AppUtils() {
	}

	public static boolean isReportingEnabled(Context context) {
		return context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("useAnalyticsPref", false);
	}

	public static void logError(Class source, String method, Exception exception) {
		ScreenUtils.logError(source, method, exception);
		if (isReportingEnabled(tarot.TarotApp.appContext)) {
			FirebaseCrashlytics.getInstance().recordException(exception);
		}
	}
}
