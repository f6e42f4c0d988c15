package com.solsatra.android.VZAP.GloftASC2_EN;

/**
 * A channel of a sensor, known by its ChannelInfo.
 */
public class javax_microedition_sensor_ChannelImpl implements javax_microedition_sensor_Channel {

	private final javax_microedition_sensor_ChannelInfo channelInfo;

	public javax_microedition_sensor_ChannelImpl(javax_microedition_sensor_ChannelInfo channelInfo) {
		this.channelInfo = channelInfo;
	}
}
