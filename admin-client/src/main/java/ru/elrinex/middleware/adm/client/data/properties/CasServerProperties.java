/*
 * Generated GXT value providers for CasServer rows, each mapped to the same-named getter,
 * including the Boolean enabled flag.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.sencha.gxt.core.client.ValueProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.CasServer;

/**
 * GXT property access for CasServer
 */
public interface CasServerProperties extends ImprovedPropertyAccess<CasServer, Integer> {

	ValueProvider<CasServer, String> name();
	ValueProvider<CasServer, String> remoteAddress();
	ValueProvider<CasServer, Boolean> enabled();
}
