package com.solsatra.android.VZAP.GloftASC2_EN;

import android.hardware.SensorListener;

/**
 * Receives the accelerometer values from Android, keeps them as the acceleration connection's
 * latest data (axis_x, axis_y, axis_z) and passes them on to the DataListener, if one was given.
 */
public class javax_microedition_sensor_AndroidSensorListenerImpl implements SensorListener {

	private final javax_microedition_sensor_DataListener dataListener;

	public javax_microedition_sensor_AndroidSensorListenerImpl(javax_microedition_sensor_DataListener dataListener) {
		this.dataListener = dataListener;
	}

	public void onSensorChanged(int sensor, float[] values) {
		javax_microedition_sensor_Data[] data = new javax_microedition_sensor_Data[] {
				new javax_microedition_sensor_DataImpl(values[0], "axis_x"),
				new javax_microedition_sensor_DataImpl(values[1], "axis_y"),
				new javax_microedition_sensor_DataImpl(values[2], "axis_z") };
		javax_microedition_sensor_SensorConnectionAcceleration.datas = data;
		if (dataListener != null) {
			dataListener.dataReceived((javax_microedition_sensor_SensorConnection)
					javax_microedition_sensor_SensorConnectionAcceleration.getInstance(), data, false);
		}
	}

	public void onAccuracyChanged(int sensor, int accuracy) {
	}
}
