/*
 * Typed accessor over the language bean, exposing only its name to GXT grids and editors.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.sencha.gxt.core.client.ValueProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.Language;

/**
 * GXT property access for Language
 */
public interface LanguageProperties extends ImprovedPropertyAccess<Language, Integer> {

	ValueProvider<Language, String> name();
}
