/*
 * Gathers the ActivityManager and display metrics used for memory sizing, with a multiplier that
 * starts at 1 and drops to 0 on devices the system reports as low-RAM.
 */
package app.imagecache;

import android.app.ActivityManager;
import android.content.Context;

import app.handlers.DisplayMetricsWrapper;

public final class MemorySizeCalculator {
    public final ActivityManager activityManager;
    public final DisplayMetricsWrapper bitmapPool;
    public final Context context;
    public float multiplier;

    public MemorySizeCalculator(Context context) {
        this.multiplier = 1.0f;
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.bitmapPool = new DisplayMetricsWrapper(21, context.getResources().getDisplayMetrics());
        if (activityManager.isLowRamDevice()) {
            this.multiplier = 0.0f;
        }
    }
}
