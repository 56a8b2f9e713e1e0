/*
 * Declares GXT property access for ClientType, keyed by Integer, with a value provider for the
 * name field only.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.sencha.gxt.core.client.ValueProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.device.ClientType;

/**
 * 
 * GXT property access for ClientType
 *
 */
public interface ClientTypeProperties extends ImprovedPropertyAccess<ClientType, Integer> {

	ValueProvider<ClientType, String> name();

}
