/*
 * Bridges Android's accelerometer to this package's sensor connection through one lazily created
 * instance. getData registers a listener on first use, then polls the static datas array until it
 * is non-null, falling back to three zero readings. setDataListener instead registers a listener
 * that wraps the caller's DataListener. state is 1 after construction or removeDataListener, 2
 * while a data listener is set, and 4 after close.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import android.content.Context;
import android.hardware.SensorListener;
import android.hardware.SensorManager;

import java.io.IOException;
import java.io.InputStream;

public class javax_microedition_sensor_SensorConnectionAcceleration implements
		javax_microedition_sensor_SensorConnection 
{	
	/**
	 * Set by the first successful getInstance call and never cleared in this class, so after close
	 * getInstance still returns the same object.
	 */
	private static javax_microedition_io_Connection
										instance;
	/**
	 * Assigned in the private constructor, which only getInstance calls.
	 */
	private static SensorManager           android_sm;
	
	/**
	 * Registered with a null DataListener by the first getData call and dropped by close.
	 */
	private javax_microedition_sensor_AndroidSensorListenerImpl 
										synchronizedListener;
	/**
	 * Wraps the caller's DataListener; setDataListener unregisters any previous one first, so at
	 * most one is registered through this field.
	 */
	private SensorListener 				androidSListener;
	private int 						state;
	
	private javax_microedition_sensor_SensorConnectionAcceleration() {
		// Throws when the wrapper has no context yet; instance then stays null, so a later
		// getInstance tries again.
		if (com_solsatra_android_wrapper_Utils.getContext() == null)
			throw new RuntimeException("Utils.context is null, can't init motion sensor");
		
		android_sm = (SensorManager) com_solsatra_android_wrapper_Utils.getContext().
								getSystemService(Context.SENSOR_SERVICE);
		state = 1;
	}
	
	public static final InputStream GetResourceAsStream(Class p_class, String s){
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
	}
	
	public static javax_microedition_io_Connection getInstance()
	{
		if (instance == null)
			instance = new javax_microedition_sensor_SensorConnectionAcceleration();
		
		return instance;
	}
	
	private void synchronizeData() 
	{
		// This guard keeps repeated getData calls from registering more listeners.
		if (synchronizedListener == null)
		{
			synchronizedListener = new javax_microedition_sensor_AndroidSensorListenerImpl(null);
			android_sm.registerListener(synchronizedListener, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
		}
		
		// wait up to about one second for the first sensor values
		int count = 0;
		while(datas == null && count < 100)
		{
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {}
			count++;
		}
		
		//still no result -- return some fake coordinates
		if(datas == null)
			datas = new javax_microedition_sensor_Data[]{new javax_microedition_sensor_DataImpl(0, "axis_x"), 
				new javax_microedition_sensor_DataImpl(0, "axis_y"), new javax_microedition_sensor_DataImpl(0, "axis_z")};
	}
		
	/**
	 * Sets the state and unregisters the listeners registered with the sensor manager.
	 */
	public void close() throws IOException 
	{
		// close leaves datas as it was, so a later getData returns the last readings without
		// waiting.
		state = 4;
		if (synchronizedListener != null)
		{
			android_sm.unregisterListener(synchronizedListener);
			// Nulling the field lets the next getData register a new listener.
			synchronizedListener = null;
		}
		if (androidSListener != null)
			android_sm.unregisterListener(androidSListener);
	}

	public javax_microedition_sensor_Channel getChannel(javax_microedition_sensor_ChannelInfo channelinfo) {
		return new javax_microedition_sensor_ChannelImpl(channelinfo);
	}

	/**
	 * bufferSize is ignored; the shared static array itself is returned, not a copy.
	 */
	public javax_microedition_sensor_Data[] getData(int bufferSize) throws IOException {
		synchronizeData();
		return datas;
	}

	/**
	 * Every extra argument is ignored, so the result matches getData(int).
	 */
	public javax_microedition_sensor_Data[] getData(int bufferSize, long timeout, boolean isThreadSafe, boolean isBlocking, 
			boolean isCallbackRequested) throws IOException 
	{
		synchronizeData();
		return datas;
	}

	public javax_microedition_sensor_SensorInfo getSensorInfo() {
		return new javax_microedition_sensor_SensorInfoImpl();
	}

	public int getState() {
		return state;
	}

	/**
	 * Unregisters the current data listener but leaves the field holding it.
	 */
	public void removeDataListener() {
		android_sm.unregisterListener(androidSListener);
		state = 1;
	}

	public void setDataListener(javax_microedition_sensor_DataListener dataListener,	int bufferSize) 
	{
		// The listener of an earlier call is unregistered before the new one replaces it.
		if (androidSListener != null)
			android_sm.unregisterListener(androidSListener);
		androidSListener = new javax_microedition_sensor_AndroidSensorListenerImpl(dataListener);
		android_sm.registerListener(androidSListener, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
		state = 2;
	}

	/**
	 * Works like the two-argument form; delay and the three flags are ignored.
	 */
	public void setDataListener(javax_microedition_sensor_DataListener dataListener, int bufferSize, long delay, boolean isThreadSafe, 
			boolean isBlocking, boolean isCallbackRequested) 
	{
		if (androidSListener != null)
			android_sm.unregisterListener(androidSListener);
		androidSListener = new javax_microedition_sensor_AndroidSensorListenerImpl(dataListener);
		android_sm.registerListener(androidSListener, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
		state = 2;
	}
	//array that the class should return
	public static javax_microedition_sensor_Data[] 	datas;
}
