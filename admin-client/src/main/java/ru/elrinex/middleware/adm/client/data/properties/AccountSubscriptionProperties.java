/*
 * Generated GXT value providers for account subscription grids and editors. Each method must match
 * a getter on AccountSubscription, and the id key type is Integer.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.sencha.gxt.core.client.ValueProvider;

import java.util.Date;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.AccountSubscription;
import ru.elrinex.middleware.model.Tarif;

/**
 * GXT property access for AccountSubscription
 */
public interface AccountSubscriptionProperties extends ImprovedPropertyAccess<AccountSubscription, Integer> {

	/**
	 * Yields the whole Account object, not a text field; a column showing it needs its own
	 * renderer or cell.
	 */
	ValueProvider<AccountSubscription, Account> account();
	ValueProvider<AccountSubscription, Tarif> tarif();
	ValueProvider<AccountSubscription, Date> start();
	ValueProvider<AccountSubscription, Date> stop();
}
