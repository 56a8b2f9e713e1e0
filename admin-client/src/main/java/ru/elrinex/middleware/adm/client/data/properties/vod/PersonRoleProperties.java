/*
 * Typed accessors over a VOD person role: its name, and a label that lets combo boxes and lists
 * show a role by that name.
 */
package ru.elrinex.middleware.adm.client.data.properties.vod;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.vod.PersonRole;

/**
 * GXT property access for PersonRole
 */
public interface PersonRoleProperties extends ImprovedPropertyAccess<PersonRole, Integer> {

	ValueProvider<PersonRole, String> name();

	@Editor.Path("name")
	LabelProvider<PersonRole> nameLabel();
}
