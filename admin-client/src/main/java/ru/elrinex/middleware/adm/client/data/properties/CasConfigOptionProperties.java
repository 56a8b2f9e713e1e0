/*
 * Generated GXT value providers for CasConfigOption, a name and value pair, each mapped to the
 * getter with the same name.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.sencha.gxt.core.client.ValueProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.CasConfigOption;

/**
 * GXT property access for CasConfigOption
 */
public interface CasConfigOptionProperties extends ImprovedPropertyAccess<CasConfigOption, Integer> {

	ValueProvider<CasConfigOption, String> name();
	ValueProvider<CasConfigOption, String> value();
}
