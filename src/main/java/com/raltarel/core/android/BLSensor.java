/*
 * Turns accelerometer readings into shake callbacks. start() registers this object at game rate,
 * and each event is compared with the previous accepted reading, firing the listener when the
 * change per millisecond is large enough. The last time and axis values carry over between events,
 * and stop() needs a prior start().
 */
package com.raltarel.core.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class BLSensor implements SensorEventListener {
	private Context mContext;

	private SensorManager sensorManager;
	private Sensor sensor;

	private long lastUpdateTime = 0;
	private float lastX, lastY, lastZ;

	public BLSensor(Context context) {
		mContext = context;
	}

	private OnShakeListener shakeListener;

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// do nothing.
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentTime = System.currentTimeMillis();
		long timespace = currentTime - lastUpdateTime;
		// Events under 70 ms apart are dropped without updating the stored values, so each delta
		// spans at least 70 ms.
		if (timespace < 70) {
			return;
		}
		lastUpdateTime = currentTime;

		float xx = event.values[0];
		float yy = event.values[1];
		float zz = event.values[2];

		float dx = xx - lastX;
		float dy = yy - lastY;
		float dz = zz - lastZ;
		lastX = xx;
		lastY = yy;
		lastZ = zz;

		double v = Math.sqrt(dx * dx + dy * dy + dz * dz);

		// Fires when the change length reaches 0.3 per millisecond: after 100 ms, a change of 30
		// gives 30 / 100 * 10000 = 3000.
		if (v / timespace * 10000 >= 3000) {
			if (shakeListener != null) {
				shakeListener.onShake();
			}
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.shakeListener = listener;
	}

	public interface OnShakeListener {
		public abstract void onShake();
	}

	@SuppressWarnings("deprecation")
	public void start() {
		sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		}

		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}
}
