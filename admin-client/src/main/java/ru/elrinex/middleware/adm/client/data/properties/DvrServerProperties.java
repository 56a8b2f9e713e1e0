/*
 * Generated GXT accessors for DvrServer, keyed by Integer. Each method maps to the same-named
 * getter; the default depth is a whole number of seconds, and the name is the label.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.dvrserver.DvrServer;

/**
 * GXT property access for DvrServer
 */
public interface DvrServerProperties extends ImprovedPropertyAccess<DvrServer, Integer> {

	ValueProvider<DvrServer, String> name();
	ValueProvider<DvrServer, String> dvrType();
	ValueProvider<DvrServer, String> baseUrl();
	ValueProvider<DvrServer, Integer> defaultTimeShiftDepthSeconds();

	/**
	 * The path makes this LabelProvider read name instead of a nonexistent nameLabel property.
	 */
	@Editor.Path("name")
	LabelProvider<DvrServer> nameLabel();
}
