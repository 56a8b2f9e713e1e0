/*
 * Generated GXT accessors for AccountTag. Each method maps to the AccountTag getter with the same
 * name, and the label provider reads name.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.AccountTag;
import ru.elrinex.middleware.model.Provider;

/**
 * GXT property access for AccountTag
 */
public interface AccountTagProperties extends ImprovedPropertyAccess<AccountTag, Integer> {

	ValueProvider<AccountTag, String> name();
	/**
	 * Provider here is the model class imported from ru.elrinex.middleware.model, not an injection
	 * provider.
	 */
	ValueProvider<AccountTag, Provider> provider();

	/**
	 * The path points this LabelProvider at the name property; without it GXT would look for a
	 * property called nameLabel.
	 */
	@Editor.Path("name")
	LabelProvider<AccountTag> nameLabel();
}
