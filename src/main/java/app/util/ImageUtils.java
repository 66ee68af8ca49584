package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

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
	 * Draws the bitmap over the background drawable stretched to the same size; alpha (0-255) is
	 * the background's opacity.
	 */
	public static Bitmap addBackground(Context context, Bitmap bitmap, int backgroundResId, int alpha) {
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		if (backgroundResId != 0) {
			Drawable background = ContextCompat.getDrawable(context, backgroundResId);
			background.setBounds(0, 0, result.getWidth(), result.getHeight());
			background.setAlpha(alpha);
			background.draw(canvas);
		}
		canvas.drawBitmap(bitmap, 0, 0, null);
		return result;
	}

	/**
	 * 0 when the app has no drawable of that name.
	 */
	public static int getDrawableId(Resources resources, String name) {
		return resources.getIdentifier(TarotApp.packageName + ":drawable/" + name, null, null);
	}

	/**
	 * Width of one of columns equal columns across the screen, less paddingDp on each side.
	 */
	public static int getColumnWidth(Activity activity, int columns, int paddingDp) {
		Resources resources = activity.getResources();
		int width = resources.getDisplayMetrics().widthPixels - 2 * ScreenUtils.dpToPx(resources, paddingDp);
		return width / columns;
	}

	/**
	 * A copy of the card with the watermark scaled to size pixels wide in its bottom right corner.
	 */
	public static Bitmap addWatermark(Context context, Bitmap card, Bitmap watermark, int size) {
		Bitmap result = card.copy(Bitmap.Config.ARGB_8888, true);
		int height = Math.max(1, watermark.getHeight() * size / Math.max(1, watermark.getWidth()));
		Bitmap mark = Bitmap.createScaledBitmap(watermark, Math.max(1, size), height, true);
		int margin = ScreenUtils.dpToPx(context.getResources(), 4);
		new Canvas(result).drawBitmap(mark, result.getWidth() - mark.getWidth() - margin, result.getHeight() - mark.getHeight() - margin, null);
		return result;
	}

	/**
	 * The bitmap on the opaque theme background, ready to be shared as a JPEG.
	 */
	public static Bitmap prepareShareBitmap(Context context, Bitmap bitmap) {
		return addBackground(context, bitmap, TarotApp.currentTheme.getBackgroundResId(context.getResources()), 255);
	}
}
