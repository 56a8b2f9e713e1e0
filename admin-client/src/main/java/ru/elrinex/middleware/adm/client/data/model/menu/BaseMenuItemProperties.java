/*
 * Generated GXT accessors: key() turns getKey into a ModelKeyProvider, and text() exposes getText
 * as a value provider.
 */
package ru.elrinex.middleware.adm.client.data.model.menu;

import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * GXT property access for the menu items.
 */
public interface BaseMenuItemProperties extends PropertyAccess<BaseMenuItem> {

    ModelKeyProvider<BaseMenuItem> key();

    ValueProvider<BaseMenuItem, String> text();
}
