/*
 * Generated GXT value providers for device subscriptions. They parallel
 * AccountSubscriptionProperties, but with a Device in place of the Account, and each maps to the
 * same-named getter.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.sencha.gxt.core.client.ValueProvider;

import java.util.Date;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceSubscription;
import ru.elrinex.middleware.model.Tarif;

/**
 * GXT property access for DeviceSubscription
 */
public interface DeviceSubscriptionProperties extends ImprovedPropertyAccess<DeviceSubscription, Integer> {

	ValueProvider<DeviceSubscription, Device> device();
	ValueProvider<DeviceSubscription, Tarif> tarif();
	ValueProvider<DeviceSubscription, Date> start();
	ValueProvider<DeviceSubscription, Date> stop();
}
