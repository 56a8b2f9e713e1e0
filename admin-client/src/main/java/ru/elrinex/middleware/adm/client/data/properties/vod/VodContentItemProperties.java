/*
 * Typed accessors over a VOD content item for grids and editors: its caption, its URL, and the
 * item type it has, edited as a whole object.
 */
package ru.elrinex.middleware.adm.client.data.properties.vod;

import com.sencha.gxt.core.client.ValueProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.vod.VodContentItem;
import ru.elrinex.middleware.model.vod.VodContentItemType;

/**
 * GXT property access for VodContentItem
 */
public interface VodContentItemProperties extends ImprovedPropertyAccess<VodContentItem, Integer> {

	ValueProvider<VodContentItem, String> caption();
	ValueProvider<VodContentItem, String> url();
	/**
	 * The item type is a full VodContentItemType bean, which carries its own name label.
	 */
	ValueProvider<VodContentItem, VodContentItemType> itemType();
}
