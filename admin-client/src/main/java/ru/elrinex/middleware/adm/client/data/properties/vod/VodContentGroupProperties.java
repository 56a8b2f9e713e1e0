/*
 * Typed accessors over a VOD content group for grids and editors: captions and texts, a poster,
 * the content the group belongs to, its place in the group tree, and the playable items it holds.
 */
package ru.elrinex.middleware.adm.client.data.properties.vod;

import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.model.vod.VodContentGroup;
import ru.elrinex.middleware.model.vod.VodContentItem;

/**
 * GXT property access for VodContentGroup (a season or an episode)
 */
public interface VodContentGroupProperties extends ImprovedPropertyAccess<VodContentGroup, Integer> {

	ValueProvider<VodContentGroup, String> caption();
	ValueProvider<VodContentGroup, String> description();
	ValueProvider<VodContentGroup, String> remark();
	ValueProvider<VodContentGroup, Image> poster();
	/**
	 * This points back to the content that owns the group, whatever depth the group has in the
	 * tree.
	 */
	ValueProvider<VodContentGroup, VodContent> vodContent();

	/**
	 * The tree of the groups grid hangs on these two: parentGroup comes from the server,
	 * childGroups is not in the JSON and is filled in by the grid.
	 */
	ValueProvider<VodContentGroup, VodContentGroup> parentGroup();
	ValueProvider<VodContentGroup, List<VodContentGroup>> childGroups();

	/**
	 * The items a group holds, each a VodContentItem with its own caption, URL and quality type.
	 */
	ValueProvider<VodContentGroup, List<VodContentItem>> items();
}
