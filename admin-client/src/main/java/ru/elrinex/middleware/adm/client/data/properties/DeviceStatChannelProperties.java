/*
 * Generated GXT value providers for per-channel device session statistics. The object fields
 * device and channel are returned as whole objects, and each method matches the same-named getter.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.sencha.gxt.core.client.ValueProvider;

import java.util.Date;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceStatChannel;

/**
 * GXT property access for DeviceStatChannel
 */
public interface DeviceStatChannelProperties extends ImprovedPropertyAccess<DeviceStatChannel, Integer> {

	ValueProvider<DeviceStatChannel, Device> device();
	ValueProvider<DeviceStatChannel, Channel> channel();
	ValueProvider<DeviceStatChannel, Date> sessionStart();
	ValueProvider<DeviceStatChannel, Date> sessionEnd();
	/**
	 * The lost frame counts are boxed Integer values, so a missing count arrives as null rather
	 * than zero.
	 */
	ValueProvider<DeviceStatChannel, Integer> lostVideoFrames();
	ValueProvider<DeviceStatChannel, Integer> lostAudioFrames();
}
