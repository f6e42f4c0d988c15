/*
 * Describes a channel by its name alone: getName returns the stored name and every other getter
 * returns a fixed value. get builds a new instance on each call, so two lookups of one name give
 * separate objects.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.InputStream;

public class javax_microedition_sensor_ChannelInfoImpl implements javax_microedition_sensor_ChannelInfo
{
	private String					name;
	
	public javax_microedition_sensor_ChannelInfoImpl(String s)
	{
		name = s;
	}

	/**
	 * The class argument is unused; the path is resolved through
	 * com_solsatra_android_wrapper_Utils.
	 */
	public static final InputStream GetResourceAsStream(Class p_class, String s)
	{
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
	}
	
	public static javax_microedition_sensor_ChannelInfo get(String s)
	{
		return new javax_microedition_sensor_ChannelInfoImpl(s);
	}

	public float getAccuracy() {
		return 0;
	}

	public int getDataType() {
		// Every channel reports double values, matching DataImpl, which stores its reading as a
		// double.
		return TYPE_DOUBLE;
	}

	public javax_microedition_sensor_MeasurementRange[] getMeasurementRanges() {
		return null;
	}

	public String getName() {
		return name;
	}

	public int getScale() {
		return 0;
	}

	public javax_microedition_sensor_Unit getUnit() {
		return new javax_microedition_sensor_Unit();
	}

}
