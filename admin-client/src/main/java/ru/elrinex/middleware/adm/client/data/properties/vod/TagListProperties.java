/*
 * Typed accessors over a VOD tag list bean: its name, the tags it holds, and a label that shows a
 * list by name. The tags come through a separate accessor because not every loaded list carries
 * them.
 */
package ru.elrinex.middleware.adm.client.data.properties.vod;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import java.util.List;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.vod.Tag;
import ru.elrinex.middleware.model.vod.TagList;

/**
 * GXT property access for TagList
 */
public interface TagListProperties extends ImprovedPropertyAccess<TagList, Integer> {

	ValueProvider<TagList, String> name();

	/**
	 * Only the single list read by id carries the tags; rows of the list page leave them out.
	 */
	ValueProvider<TagList, List<Tag>> tags();

	/**
	 * The label reads name only, so it works the same on rows that lack their tags.
	 */
	@Editor.Path("name")
	LabelProvider<TagList> nameLabel();
}
