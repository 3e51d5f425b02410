/*
 * Shows the accelerometer's three axis readings as text in a single full-screen view. It listens
 * to the sensor only while the activity is in the foreground.
 */
package com.elmera.fizjoterapeuta;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

public class AccelerometerActivity extends FizjoActivity implements SensorEventListener {
	private SensorManager mSensorManager;
	private TextView mTextValues;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTextValues = new TextView(this);
		setContentView(mTextValues);
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause keeps the sensor off while the activity is
		// hidden. The UI delay rate is enough for updating a label.
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(this);
	}

	public void onSensorChanged(SensorEvent event) {
		// The values at indexes 0, 1 and 2 are the x, y and z readings, formatted into the string
		// resource.
		mTextValues.setText(getString(R.string.accelerometer_values, event.values[0], event.values[1], event.values[2]));
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
