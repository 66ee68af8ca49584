package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import tarot.TarotApp;

/**
 * Drawable lookups and bitmap decoding.
 */
public final class ImageUtils {
	private ImageUtils() {
	}

	/**
	 * Decodes a drawable, scaled down by sampleSize (0 or 1 keeps it whole), and turned by 180
	 * degrees when reversed.
	 */
	public static Bitmap decodeBitmap(Resources resources, int resId, boolean reversed, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = Math.max(1, sampleSize);
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
		if (bitmap == null || !reversed) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(180);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 0 when the app has no drawable of that name.
	 */
	public static int getDrawableId(Resources resources, String name) {
		return resources.getIdentifier(TarotApp.packageName + ":drawable/" + name, null, null);
	}
}
