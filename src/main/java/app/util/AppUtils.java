/*
 * Shared helpers for logging, sorted-array lookups, view state sets, spread loading, modular
 * arithmetic, intents and ZIP archives. Errors are always logged locally and go to Crashlytics
 * only while the user has agreed to analytics. loadRawResourceRows reads a CSV resource of
 * spreads, attaches each spread to its category in TarotApp.repository, indexes it by id and
 * writes it to the database. findEndOfCentralDirectory reads the tail of an archive and locates
 * the end-of-central-directory record, which ZIP readers need before they can find any entry.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Pair;

import androidx.core.graphics.ColorUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.opencsv.CSVReader;
import com.opencsv.exceptions.CsvException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.style.Spread;
import app.style.SpreadCategory;

import comparators.ModeComparator;

/**
 * Crash reporting follows the user's analytics consent (useAnalyticsPref).
 */
public final class AppUtils {
	private AppUtils() {
	}

	/**
	 * False when there is no context or the preference was never set, so reporting stays off until
	 * the user opts in.
	 */
	public static boolean isReportingEnabled(Context context) {
		return context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("useAnalyticsPref", false);
	}

	public static void logError(Class source, String method, Exception exception) {
		ScreenUtils.logError(source, method, exception);
		if (isReportingEnabled(tarot.TarotApp.appContext)) {
			FirebaseCrashlytics.getInstance().recordException(exception);
		}
	}

	/**
	 * Shared constant arrays; callers must not write into them, since every user sees the same
	 * instance.
	 */
	public static final int[] emptyIntArray = new int[0];

	public static final Object[] emptyObjectArray = new Object[0];
	public static final int[] pressedStateSet = new int[]{
			android.R.attr.state_pressed};
	public static final int[] focusedStateSet = new int[]{
			android.R.attr.state_focused};
	public static final int[] selectedPressedStateSet = new int[]{
			android.R.attr.state_selected, android.R.attr.state_pressed};
	public static final int[] selectedStateSet = new int[]{
			android.R.attr.state_selected};

	/**
	 * Searches the first size entries, which must be sorted ascending; returns the index of key,
	 * or ~insertionPoint when absent. Example: values {2,5,9}, key 6: mid 1 (5) moves low to 2,
	 * mid 2 (9) moves high to 1, and the result is ~2 = -3.
	 */
	public static int binarySearchInts(int size, int key, int[] values) {
		int low = 0;
		int high = size - 1;
		while (low <= high) {
			// The unsigned shift keeps the midpoint correct even if low + high overflows int.
			final int mid = (low + high) >>> 1;
			final int value = values[mid];
			if (value < key) {
				low = mid + 1;
			} else if (value > key) {
				high = mid - 1;
			} else {
				return mid;
			}
		}
		return ~low;
	}

	/**
	 * Same contract as binarySearchInts, for longs and with the array first.
	 */
	public static int binarySearchLongs(long[] values, int size, long key) {
		int lo = 0;
		int hi = size - 1;
		while (lo <= hi) {
			final int mid = (lo + hi) >>> 1;
			final long midVal = values[mid];
			if (midVal < key) {
				lo = mid + 1;
			} else if (midVal > key) {
				hi = mid - 1;
			} else {
				return mid;
			}
		}
		return ~lo;
	}

	/**
	 * Doubles the alpha of the colour for the given states, capped at 255: alpha 96 becomes 192,
	 * 200 becomes 255. A null list gives transparent black.
	 */
	public static int getStateColorWithAlpha(ColorStateList colorStateList, int[] states) {
		final int oldColor = colorStateList != null
				? colorStateList.getColorForState(states, colorStateList.getDefaultColor())
				: 0;
		return ColorUtils.setAlphaComponent(oldColor, Math.min(255, Color.alpha(oldColor) * 2));
	}

	/**
	 * Row 0 is a header. Columns are package, id, order, locked, card size, name, description,
	 * use reverse, majors only. Empty optional fields leave the Spread defaults.
	 */
	public static void loadRawResourceRows(Context context, SQLiteDatabase db, int rawResource) {
		InputStream is = context.getResources().openRawResource(rawResource);
		InputStreamReader streamReader = new InputStreamReader(is);

		try (CSVReader csvParser = new CSVReader(streamReader)) {
			List<String[]> rowList = csvParser.readAll();
			String[] header = rowList.get(0);
			// Caches the last matched category so consecutive rows of the same package skip the
			// linear, case-insensitive search of spreadPackages.
			SpreadCategory spreadPackage = null;
			for (int row = 1; row < rowList.size(); row++) {
				Spread spread = new Spread();
				String packageName = rowList.get(row)[0];
				if (spreadPackage != null && spreadPackage.name.equals(packageName)) {
					spread.category = spreadPackage;
				} else {
					spreadPackage = null;
					for (SpreadCategory category : (List<SpreadCategory>) tarot.TarotApp.repository.spreadPackages) {
						spreadPackage = category;
						if (spreadPackage.name.equalsIgnoreCase(packageName)) {
							break;
						}
						spreadPackage = null;
					}
					spread.category = spreadPackage;
				}
				// spreadsById is keyed by the CSV id; the following addSpread call then replaces
				// spread.id with the value the database returns.
				spread.id = Integer.parseInt(rowList.get(row)[1]);
				String order = rowList.get(row)[2];
				if (!order.isEmpty()) {
					spread.order = Integer.parseInt(order);
				}
				String locked = rowList.get(row)[3];
				if (!locked.isEmpty()) {
					spread.locked = Boolean.parseBoolean(locked);
				}
				String cardSizeCode = rowList.get(row)[4];
				if (!cardSizeCode.isEmpty()) {
					spread.cardSizeCode = Integer.parseInt(cardSizeCode);
				}
				spread.name = rowList.get(row)[5];
				String description = rowList.get(row)[6];
				if (!description.isEmpty()) {
					spread.description = description;
				}
				String useReverse = rowList.get(row)[7];
				if (!useReverse.isEmpty()) {
					spread.useReverse = Boolean.parseBoolean(useReverse);
				}
				String majorsOnly = rowList.get(row)[8];
				if (!majorsOnly.isEmpty()) {
					spread.majorsOnly = Boolean.parseBoolean(majorsOnly);
				}
				if (spreadPackage.spreads == null) {
					spreadPackage.spreads = new ArrayList<>();
				}
				spreadPackage.spreads.add(spread);
				if (tarot.TarotApp.repository.spreadsById == null) {
					tarot.TarotApp.repository.spreadsById = new LinkedHashMap<>();
				}
				tarot.TarotApp.repository.spreadsById.put(spread.id, spread);
				spread.id = tarot.TarotApp.database.addSpread(db, spread);
			}
			spreadPackage.spreads.sort(new ModeComparator(1));
		} catch (IOException | CsvException e) {
			AppUtils.logError(AppUtils.class, "parser", e);
		}
	}

	/**
	 * True only when the set holds state_enabled together with at least one of focused, pressed or
	 * hovered: {enabled, pressed} is true, {pressed} alone is false.
	 */
	public static boolean isEnabledAndInteractive(int[] stateSet) {
		boolean hasEnabled = false;
		boolean hasInteractive = false;
		for (int state : stateSet) {
			if (state == android.R.attr.state_enabled) {
				hasEnabled = true;
			} else if (state == android.R.attr.state_focused
					|| state == android.R.attr.state_pressed
					|| state == android.R.attr.state_hovered) {
				hasInteractive = true;
			}
		}
		return hasEnabled && hasInteractive;
	}

	public static int getResourceIdFromAttr(Context context, int attr) {
		// The attribute is read from the platform Animation_Activity style; -1 means it is absent,
		// and the TypedArray is recycled before returning.
		TypedArray ta = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attr});
		int attrValue = ta.getResourceId(0, -1);
		ta.recycle();
		return attrValue;
	}

	/**
	 * Maps 0..9 to 1..10 and every other value to 0: 3 gives 4, 10 gives 0.
	 */
	public static int offsetByOne(int controlIndex) {
		return switch (controlIndex) {
			case 0 -> 1;
			case 1 -> 2;
			case 2 -> 3;
			case 3 -> 4;
			case 4 -> 5;
			case 5 -> 6;
			case 6 -> 7;
			case 7 -> 8;
			case 8 -> 9;
			case 9 -> 10;
			default -> 0;
		};
	}

	private static final long MODULUS = 1073807359L;

	/**
	 * Computes x to the power y modulo MODULUS by repeated squaring and needs y of at least 1,
	 * since halving must reach 1. Example y 5, x 2: squares to 4 and recurses with y 2, which
	 * squares to 16 and returns it at y 1; the odd step then multiplies by 2, giving 32.
	 */
	public static long modPow(int y, long x) {
		if (y == 1) {
			return x;
		}
		long newX = x * x % MODULUS;
		int newY = y >> 1;
		return ((y & 1) == 0) ? (modPow(newY, newX) % MODULUS) :
				(modPow(newY, newX) % MODULUS) * x % MODULUS;
	}

	/**
	 * Returns a copy pinned to the resolved activity's package and class; the given intent is left
	 * unchanged.
	 */
	public static final Intent withResolvedClass(Intent intent, ResolveInfo resolveInfo) {
		Intent clone = new Intent(intent);
		clone.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
		return clone;
	}

	/**
	 * i is the longest archive comment to allow for. The last 22 + min(i, size - 22) bytes are
	 * read, 22 being the smallest record. Example: size 100, i 10 reads 32 bytes from offset 68; a
	 * record without a comment sits at buffer offset 10 and is reported at file offset 78.
	 */
	public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile randomAccessFile, int i)
			throws IOException {
		long size = randomAccessFile.length();
		if (size < 22) {
			return null;
		}
		int min = (int) Math.min((long) i, size - 22);
		ByteBuffer wrap = ByteBuffer
				.allocate(22 + min);
		wrap.order(ByteOrder.LITTLE_ENDIAN);
		long capacity = size - (long) wrap.capacity();
		randomAccessFile.seek(capacity);
		randomAccessFile.readFully(wrap.array(),
				wrap.arrayOffset(),
				wrap.capacity());
		requireLittleEndian(wrap);
		// Scan backwards for the end-of-central-directory signature whose comment length matches
		int j = -1;
		int bufferSize = wrap.capacity();
		if (bufferSize >= 22) {
			int last = bufferSize - 22;
			// The comment length is a 16-bit field, so no longer comment is possible.
			int maxCommentLength = Math.min(last, 65535);
			for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
				int offset = last - commentLength;
				// A match needs the signature at the offset and a comment-length field, read
				// unsigned through char, equal to the bytes that follow the 22-byte record.
				if (wrap.getInt(offset) == 101010256 && ((char) wrap
						.getShort(offset + 20)) == commentLength) {
					j = offset;
					break;
				}
			}
		}
		if (j == -1) {
			return null;
		}
		wrap.position(j);
		ByteBuffer slice = wrap.slice();
		slice.order(ByteOrder.LITTLE_ENDIAN);
		// The slice starts at the record; the Long is its absolute position in the file.
		return Pair.create(slice, capacity + (long) j);
	}

	public static void requireLittleEndian(ByteBuffer byteBuffer) {
		if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
			throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
		}
	}
}
