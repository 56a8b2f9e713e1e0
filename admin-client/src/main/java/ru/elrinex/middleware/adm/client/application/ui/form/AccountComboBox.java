/*
 * Remote combo box for selecting an account. Each entry is labelled with the account id in
 * brackets followed by the full name, and typed text filters and sorts by full name.
 * filterForProvider narrows the choices to the accounts of one provider.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.data.NullSafeValueProvider;
import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.gxt.client.util.FilterConfigFactory;
import ru.elrinex.middleware.adm.client.data.properties.AccountProperties;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.api.admin.resource.AccountResource;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Provider;

public class AccountComboBox extends RemoteComboBox<Account, Integer, AccountResource> {

  AccountProperties properties;
  ProviderProperties providerProperties;

  @Inject
  public AccountComboBox(
      AccountProperties properties,
      ResourceDelegate<AccountResource> resourceDelegate,
      ProviderProperties providerProperties
  ) {
    // The label combines two properties, so an account with id 42 and full name Test User shows as
    // "[42] Test User".
    super(properties.key(), account -> "[" + properties.idLabel().getLabel(account) + "] " + properties.fullnameLabel().getLabel(account), resourceDelegate);
    this.properties = properties;
    this.providerProperties = providerProperties;
    setFilterField(properties.fullname().getPath());
    setSortField(properties.fullname().getPath());
    setMinChars(MIN_CHARS);
  }

  /**
   * Builds the nested path from account to provider to provider id and adds a filter on it with
   * the provider's id as a string, so id 7 filters on "7". The provider must not be null, and this
   * method does not check for or update an existing filter on that path.
   */
  public void filterForProvider(Provider provider) {
    String field = NullSafeValueProvider
        .buildFrom(properties.provider())
        .and(providerProperties.id())
        .done()
        .getPath();
    String value = String.valueOf(provider.getId());
    addFilterConfig(FilterConfigFactory.createFilterConfig(field, value));
  }

}
