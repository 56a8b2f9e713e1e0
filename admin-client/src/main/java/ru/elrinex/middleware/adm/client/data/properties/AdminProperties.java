/*
 * Generated GXT value providers for Admin grids and editors. Each method maps to the Admin getter
 * with the same name, and active and global are Boolean flags.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.sencha.gxt.core.client.ValueProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.Admin;
import ru.elrinex.middleware.model.Provider;

/**
 * GXT property access for Admin
 */
public interface AdminProperties extends ImprovedPropertyAccess<Admin, Integer> {

	ValueProvider<Admin, String> login();
	ValueProvider<Admin, String> adminFullname();
	ValueProvider<Admin, Boolean> active();
	ValueProvider<Admin, Boolean> global();
	/**
	 * Provider is the model class from ru.elrinex.middleware.model, the owner of the admin.
	 */
	ValueProvider<Admin, Provider> provider();
}
