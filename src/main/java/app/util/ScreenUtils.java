package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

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

	/**
	 * The system bars' heights from the framework dimens, or 0 where the system has none.
	 */
	public static int getStatusBarHeight(Context context) {
		Resources resources = context.getResources();
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}

	public static int getNavigationBarHeight(Context context) {
		Resources resources = context.getResources();
		int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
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

	/**
	 * The first view in the tree (the group itself included) whose transition name equals name,
	 * or null.
	 */
	public static View findViewByTransitionName(ViewGroup group, String name) {
		if (name.equals(group.getTransitionName())) {
			return group;
		}
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup) {
				View found = findViewByTransitionName((ViewGroup) child, name);
				if (found != null) {
					return found;
				}
			} else if (name.equals(child.getTransitionName())) {
				return child;
			}
		}
		return null;
	}

	/**
	 * HTML markup turned into styled text; no text gives an empty one.
	 */
	public static SpannableStringBuilder formatMarkup(String markup) {
		if (markup == null) {
			return new SpannableStringBuilder();
		}
		return new SpannableStringBuilder(Html.fromHtml(markup, Html.FROM_HTML_MODE_LEGACY));
	}
}
