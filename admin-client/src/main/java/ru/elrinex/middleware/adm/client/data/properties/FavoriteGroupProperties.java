/*
 * Typed accessors over the favourite group bean for grids and editors: its name and its position,
 * each read and written by property name.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.sencha.gxt.core.client.ValueProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.FavoriteGroup;

/**
 * GXT property access for FavoriteGroup
 */
public interface FavoriteGroupProperties extends ImprovedPropertyAccess<FavoriteGroup, Integer> {

	ValueProvider<FavoriteGroup, String> favoriteName();
	ValueProvider<FavoriteGroup, Integer> position();
}
