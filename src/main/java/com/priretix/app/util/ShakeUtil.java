/*
 * Accelerometer shake detector. onResume registers this object as the accelerometer listener and
 * onPause unregisters it, so the host must call both from its own lifecycle. onSensorChanged
 * compares each axis against the threshold and throttles reports using the time of the last shake.
 * setEnable only gates reporting; the sensor keeps running while disabled.
 */
package com.priretix.app.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Accelerometer shake detector. Listens between onResume and onPause; while enabled, a strong
 * acceleration on any axis reports one shake, at most once per second.
 */
public class ShakeUtil implements SensorEventListener {

    /** Acceleration, in m/s², that counts as a shake on any axis (gravity alone is 9.8). */
    private static final float SHAKE_THRESHOLD = 15f;
    /**
     * Minimum milliseconds between two reported shakes.
     */
    private static final long SHAKE_INTERVAL = 1000;

    private final SensorManager mSensorManager;
    private OnShakeListener mListener;
    private boolean mEnable = true;
    /**
     * Starts at 0, so the first strong reading always reports.
     */
    private long mLastShakeTime;

    public ShakeUtil(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mListener = listener;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void onResume() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Devices without an accelerometer never report a shake.
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void onPause() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings taken while disabled are dropped and do not restart the one-second window.
        if (!mEnable || mListener == null) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The values include gravity, so a phone lying still reads about 9.8 on z, below the
        // threshold.
        if (Math.abs(x) > SHAKE_THRESHOLD || Math.abs(y) > SHAKE_THRESHOLD || Math.abs(z) > SHAKE_THRESHOLD) {
            long now = System.currentTimeMillis();
            // Example: a report at 5000 ms blocks 5600 ms; a reading at 6100 ms reports again.
            if (now - mLastShakeTime >= SHAKE_INTERVAL) {
                mLastShakeTime = now;
                mListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
