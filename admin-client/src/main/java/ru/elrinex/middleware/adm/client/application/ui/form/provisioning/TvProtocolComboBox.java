/*
 * Injectable combo box that loads TvProtocol items remotely through the TvProtocolResource
 * delegate, keyed by Integer, with filtering and sorting on the type property.
 */
package ru.elrinex.middleware.adm.client.application.ui.form.provisioning;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.provisioning.TvProtocolProperties;
import ru.elrinex.middleware.api.admin.resource.provisioning.TvProtocolResource;
import ru.elrinex.middleware.model.provisioning.TvProtocol;

public class TvProtocolComboBox extends RemoteComboBox<TvProtocol, Integer, TvProtocolResource> {

    @Inject
    public TvProtocolComboBox(
            final TvProtocolProperties properties,
            final ResourceDelegate<TvProtocolResource> resourceDelegate
    ) {
        // This uses the four-argument super constructor, which passes properties.labelRenderer()
        // alongside the typeLabel provider.
        super(
                properties.key(),
                properties.typeLabel(),
                resourceDelegate,
                properties.labelRenderer()
        );

        // The type path is both the filter field and the sort field, so typed text is matched
        // against the protocol type and results are ordered by it.
        setFilterField(properties.type().getPath());
        setSortField(properties.type().getPath());

        setMinChars(MIN_CHARS);
    }

}
