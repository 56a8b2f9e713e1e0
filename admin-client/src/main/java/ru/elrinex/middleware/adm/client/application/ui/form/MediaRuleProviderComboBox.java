/*
 * Remote combo box for providers, labelled, filtered and sorted by provider name. Unlike the other
 * combo boxes it starts loading as soon as it is constructed. Callers can restrict it to one
 * provider id with setFilterForProvider and lift that restriction with deleteFilterForProvider.
 * Both methods locate the filter by the provider id path.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.data.shared.loader.FilterConfig;

import ru.elrinex.gxt.client.data.NullSafeValueProvider;
import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.gxt.client.util.FilterConfigFactory;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.api.admin.resource.ProviderResource;
import ru.elrinex.middleware.model.Provider;

public class MediaRuleProviderComboBox extends RemoteComboBox<Provider, Integer, ProviderResource> {

  private ProviderProperties properties;

  @Inject
  public MediaRuleProviderComboBox(
      ProviderProperties properties,
      ResourceDelegate<ProviderResource> resourceDelegate
  ) {
    super(properties.key(), properties.providerNameLabel(), resourceDelegate);
    this.properties = properties;
    String path = properties.providerName().getPath();
    setFilterField(path);
    setSortField(path);
    setMinChars(MIN_CHARS);
    // Data is requested right away, so the list is filled before the user types anything rather
    // than waiting for MIN_CHARS characters.
    getLoader().load();
  }

  /**
   * Removes only the first filter whose field equals the provider id path; filters on other fields
   * stay in place.
   */
  public void deleteFilterForProvider() {
    String field = NullSafeValueProvider
        .buildFrom(properties.id())
        .done()
        .getPath();
    getFilterConfig()
        .stream()
        .filter(filterConfig -> filterConfig.getField().equals(field))
        .findFirst()
        .ifPresent(providerFilter -> getFilterConfig().remove(providerFilter));
  }

  /**
   * Keeps at most one id filter created through this method: an existing filter on the id path
   * gets the new value in place, otherwise a new filter is added. For example, a provider with id
   * 12 sets the filter value to "12", and the provider must not be null.
   */
  public void setFilterForProvider(Provider provider) {
    String field = NullSafeValueProvider
        .buildFrom(properties.id())
        .done()
        .getPath();
    String value = String.valueOf(provider.getId());
    FilterConfig providerFilter = getFilterConfig()
        .stream()
        .filter(filterConfig -> filterConfig.getField().equals(field))
        .findFirst()
        .orElse(null);
    if (providerFilter != null) {
      providerFilter.setValue(value);
    }
    else {
      addFilterConfig(FilterConfigFactory.createFilterConfig(field, value));
    }
  }

}
