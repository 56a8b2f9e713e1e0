/*
 * Typed accessors over the provider free channel bean, which joins three references: the provider,
 * the device type and the tarif. Grids and editors read and write each one as a whole object, not
 * by its id.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.sencha.gxt.core.client.ValueProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderFreeChannel;
import ru.elrinex.middleware.model.Tarif;

/**
 * GXT property access for ProviderFreeChannel
 */
public interface ProviderFreeChannelProperties extends ImprovedPropertyAccess<ProviderFreeChannel, Integer> {

	ValueProvider<ProviderFreeChannel, Provider> provider();
	ValueProvider<ProviderFreeChannel, DeviceType> deviceType();
	ValueProvider<ProviderFreeChannel, Tarif> tarif();
}
