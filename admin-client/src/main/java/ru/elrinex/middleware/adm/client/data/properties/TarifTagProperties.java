/*
 * Declares GXT value providers for TarifTag, keyed by Integer: name, position, main and enabled
 * flags, and the owning provider. A label provider shows the name.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.TarifTag;

/**
 * 
 * GXT property access for TarifTag
 *
 */
public interface TarifTagProperties extends ImprovedPropertyAccess<TarifTag, Integer> {

	ValueProvider<TarifTag, String> name();
	ValueProvider<TarifTag, Integer> position();
	ValueProvider<TarifTag, Boolean> main();
	ValueProvider<TarifTag, Boolean> enabled();
	ValueProvider<TarifTag, Provider> provider();
	
	/**
	 * The tag is shown by its name field wherever this label provider is used.
	 */
	@Editor.Path("name")
	LabelProvider<TarifTag> nameLabel();
	
}
