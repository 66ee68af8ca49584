/*
 * A Glide bitmap transformation that rotates the whole bitmap by 180 degrees, ignoring the
 * requested output size.
 */
package app.cardview;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class FlipTransform extends BitmapTransformation {

    /**
     * Every instance writes these same bytes into the disk cache key, and equals and hashCode
     * treat all instances as equal, so Glide shares cached results between them.
     */
    public static final byte[] KEY = "com.zalverel.tarotcore.view.FlipTransformation".getBytes(Key.CHARSET);

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(KEY);
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();

        matrix.postRotate(180);

        // Returns a new bitmap of the same width and height, without using the pool.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public final boolean equals(Object o) {
        return (o instanceof FlipTransform);
    }

    @Override
    public final int hashCode() {
        return -615587909;
    }
}
