package app.util;

import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * Pixel conversions, log helpers and date checks shared by the app.
 */
public final class ScreenUtils {
	private ScreenUtils() {
	}

	public static int dpToPx(Resources resources, int dp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
	}

	public static int pxToDp(Resources resources, int px) {
		return Math.round(px / resources.getDisplayMetrics().density);
	}

	/**
	 * True when the epoch-seconds timestamp falls on the given year and day of year in the
	 * system zone.
	 */
	public static boolean isSameDay(int year, int dayOfYear, long epochSeconds) {
		ZonedDateTime date = ZonedDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), ZoneId.systemDefault());
		return date.getYear() == year && date.getDayOfYear() == dayOfYear;
	}

	public static void logDebug(Object source, String method, String message) {
		Log.d(tag(source), method + ": " + message);
	}

	public static void logError(Object source, String method, Throwable throwable) {
		Log.e(tag(source), method, throwable);
	}

	public static void logException(Object source, String method, Throwable throwable) {
		logError(source, method, throwable);
	}

	/**
	 * A String is the tag itself, a Class gives its simple name, anything else its class's name.
	 */
	static String tag(Object source) {
		if (source instanceof String) {
			return (String) source;
		}
		Class type = source instanceof Class ? (Class) source : source.getClass();
		return type.getSimpleName();
	}
}
