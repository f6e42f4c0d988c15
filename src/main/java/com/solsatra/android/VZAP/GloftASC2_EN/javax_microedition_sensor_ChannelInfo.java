/*
 * Declares how a sensor channel reports its accuracy, data type, measurement ranges, scale, name
 * and unit.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_sensor_ChannelInfo
{
	/**
	 * The three data-type codes are distinct powers of two.
	 */
	int TYPE_DOUBLE = 1;
    int TYPE_INT = 2;
    int TYPE_OBJECT = 4;

	float getAccuracy();
	
	int getDataType();
	
	javax_microedition_sensor_MeasurementRange[] getMeasurementRanges();
	
	int getScale();
	
	String getName();
	
	javax_microedition_sensor_Unit getUnit();
}
