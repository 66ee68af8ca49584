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
        ShuffleActivity shuffleActivity = this.activity;
        // Readings are ignored outside shuffle mode, so the smoothed value isn't updated then.
        if (!shuffleActivity.shuffleMode) return;
        float[] values = sensorEvent.values;
        float gravity = values[0];
        float algorithm = values[1];
        float strength = values[2];
        shuffleActivity.lastGravity = shuffleActivity.currentGravity;
        // Magnitude of the three axis values. The previous magnitude is saved first, so delta
        // compares consecutive events.
        shuffleActivity.currentGravity = (float)Math.sqrt(strength * strength + (algorithm * algorithm + gravity * gravity));
        float delta = shuffleActivity.currentGravity - shuffleActivity.lastGravity;
        // Decays by 0.9 per event. One jump of 3 with no further change gives 3, 2.7, 2.43, 2.19,
        // 1.97, so startDraw fires on four consecutive events.
        shuffleActivity.shakeAcceleration = shuffleActivity.shakeAcceleration * 0.9f + delta;
        if (shuffleActivity.shakeAcceleration > 2.0f) {
            shuffleActivity.startDraw((byte)0);
        }
    }
}
