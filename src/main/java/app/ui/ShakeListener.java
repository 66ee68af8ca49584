/*
 * Turns sensor readings into a shake trigger for ShuffleActivity while its shuffleMode is on. Each
 * event takes the vector length of the three axes and adds the change from the previous length to
 * a decaying sum kept on the activity. It calls startDraw on every event where that sum exceeds 2.
 */
package app.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.zalverel.tarotcore.activity.ShuffleActivity;

public final class ShakeListener implements SensorEventListener {
    public final ShuffleActivity activity;

    public ShakeListener(ShuffleActivity shuffleActivity) {
        this.activity = shuffleActivity;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // Outside shuffle mode, readings are dropped, so the stored lengths and sum stay as they
        // were.
        if (!activity.shuffleMode) return;
        float[] values = sensorEvent.values;
        float x = values[0];
        float y = values[1];
        float z = values[2];
        activity.lastGravity = activity.currentGravity;
        activity.currentGravity = (float)Math.sqrt(z * z + (y * y + x * x));
        float delta = activity.currentGravity - activity.lastGravity;
        // Decays by 0.9 per event. One jump of 3 with no further change gives 3, 2.7, 2.43, 2.19,
        // 1.97, so startDraw fires on four consecutive events.
        activity.shakeAcceleration = activity.shakeAcceleration * 0.9f + delta;
        if (activity.shakeAcceleration > 2.0f) {
            activity.startDraw((byte)0);
        }
    }
}
