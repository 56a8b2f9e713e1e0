/*
 * Injectable combo box that loads ProvisioningScheme items remotely through its resource delegate,
 * labelled by scheme name and filtered and sorted on the operator name. Both property sets are
 * kept after construction so that filterForProvider can later add a filter on the scheme's
 * provider id. The constructor must therefore finish before that method is called.
 */
package ru.elrinex.middleware.adm.client.application.ui.form.provisioning;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.data.NullSafeValueProvider;
import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.gxt.client.util.FilterConfigFactory;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.adm.client.data.properties.provisioning.ProvisioningSchemeProperties;
import ru.elrinex.middleware.api.admin.resource.provisioning.ProvisioningSchemeResource;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;

public class ProvisioningSchemeComboBox extends RemoteComboBox<ProvisioningScheme, Integer, ProvisioningSchemeResource> {

    /**
     * Read only in filterForProvider, where it supplies the provider part of the nested filter
     * path.
     */
    ProvisioningSchemeProperties properties;
    ProviderProperties providerProperties;

    @Inject
    public ProvisioningSchemeComboBox(
            final ProvisioningSchemeProperties properties,
            final ResourceDelegate<ProvisioningSchemeResource> resourceDelegate,
            final ProviderProperties providerProperties
    ) {
        super(
                properties.key(),
                properties.nameLabel(),
                resourceDelegate
        );

        setFilterField(properties.operatorName().getPath());
        setSortField(properties.operatorName().getPath());

        setMinChars(MIN_CHARS);

        this.properties = properties;
        this.providerProperties = providerProperties;
    }

    /**
     * Builds the field as the scheme's provider path followed by the provider's id path, chained
     * through NullSafeValueProvider. The value is the provider id as text, so a provider with id 7
     * gives "7". The argument must be non-null, because getId is called on it directly.
     */
    public void filterForProvider(final Provider provider) {
        final String field = NullSafeValueProvider
                .buildFrom(this.properties.provider())
                .and(this.providerProperties.id())
                .done()
                .getPath();
        final String value = String.valueOf(provider.getId());

        this.addFilterConfig(
                FilterConfigFactory
                        .createFilterConfig(field, value)
        );
    }
}
