/*
 * Declares GXT value providers for Account fields and two label providers, keyed by an Integer id,
 * so grids and editors can read and write accounts by property name.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Provider;

/**
 * 
 * GXT property access for Account
 *
 */
public interface AccountProperties extends ImprovedPropertyAccess<Account, Integer> {

	ValueProvider<Account, String> login();
	ValueProvider<Account, String> fullname();
	ValueProvider<Account, String> contractInfo();
	ValueProvider<Account, String> mainAddress();
	ValueProvider<Account, String> accountDesc();
	ValueProvider<Account, Provider> provider();
	ValueProvider<Account, Boolean> enabled();
	ValueProvider<Account, Integer> deviceCountLimit();
	
	/**
	 * Editor.Path picks the field each label provider turns into text: idLabel shows the id and
	 * fullnameLabel shows the full name.
	 */
	@Editor.Path("id")
	LabelProvider<Account> idLabel();
	
	@Editor.Path("fullname")
	LabelProvider<Account> fullnameLabel();
	
}
