/*
 * Sends one accelerometer event through a Robolectric shadow SensorManager. It checks that the
 * JSR-256-style wrapper finds the sensor by the quantity "acceleration" and hands the event to its
 * data listener as one Data per axis. It also checks that getData returns that same array.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class javax_microedition_sensor_SensorConnectionAccelerationTest {

	@Test
	public void accelerometerEventReachesTheDataListener() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		com_solsatra_android_wrapper_Utils.setContext(context);
		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Registering the accelerometer with the shadow lets findSensors find it; the test expects
		// exactly one match.
		shadowOf(sm).addSensor(accelerometer);

		assertEquals(1, javax_microedition_sensor_SensorManager.findSensors("acceleration").length);
		javax_microedition_sensor_SensorConnectionAcceleration connection =
				(javax_microedition_sensor_SensorConnectionAcceleration) javax_microedition_sensor_SensorConnectionAcceleration.getInstance();
		// A one-slot array lets the lambda store what it receives, since a captured local must be
		// effectively final.
		javax_microedition_sensor_Data[][] received = new javax_microedition_sensor_Data[1][];
		connection.setDataListener((c, data, lost) -> received[0] = data, 1);

		shadowOf(sm).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] {1.5f, -2f, 9.5f}).build());

		// The legacy SensorListener API gives the accelerometer values negated.
		assertEquals("axis_z", received[0][2].getChannelInfo().getName());
		// Index 2 is z and index 0 is x: 9.5 comes back as -9.5, and 1.5 comes back as -1.5.
		assertEquals(-9.5, received[0][2].getDoubleValues()[0], 0);
		assertEquals(-1.5, received[0][0].getDoubleValues()[0], 0);
		assertSame(received[0], connection.getData(1));
	}
}
