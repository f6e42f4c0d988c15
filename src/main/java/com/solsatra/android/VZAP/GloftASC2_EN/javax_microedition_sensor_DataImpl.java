/*
 * Holds one reading of a named channel as a double and exposes it as one-element arrays. Channel
 * info is rebuilt from the name on each getChannelInfo call.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.InputStream;

public class javax_microedition_sensor_DataImpl implements javax_microedition_sensor_Data
{
	private String 						name;
	private double 						androidValue;
	
	/**
	 * The float argument is widened to double when stored.
	 */
	public javax_microedition_sensor_DataImpl(float value, String name) {
		this.androidValue = value;
		this.name = name;
	}
	
	public static final InputStream GetResourceAsStream(Class p_class, String s){
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
	}

	public javax_microedition_sensor_ChannelInfo getChannelInfo() {
		return javax_microedition_sensor_ChannelInfoImpl.get(name);
	}

	public double[] getDoubleValues() {
		return new double[]{androidValue};
	}

	public int[] getIntValues() {
		// The cast truncates toward zero: 9.8 becomes 9 and -0.5 becomes 0.
		return new int[]{(int) androidValue}; 
	}

	public Object[] getObjectValues() {
		return null;
	}

	public long getTimestamp(int index) {
		return 0;
	}

	public float getUncertainty(int index) {
		return 0;
	}

	/**
	 * Returns false for every index; getTimestamp and getUncertainty likewise return 0 for any
	 * index.
	 */
	public boolean isValid(int index) {
		return false;
	}

}
