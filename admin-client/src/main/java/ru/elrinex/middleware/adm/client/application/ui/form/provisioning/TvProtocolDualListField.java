/*
 * Dual list of TvProtocol items, keyed by properties.key() and labelled by the type property,
 * loaded through a TvProtocolResource delegate given to RemoteDualListField.
 */
package ru.elrinex.middleware.adm.client.application.ui.form.provisioning;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteDualListField;
import ru.elrinex.middleware.adm.client.data.properties.provisioning.TvProtocolProperties;
import ru.elrinex.middleware.api.admin.resource.provisioning.TvProtocolResource;
import ru.elrinex.middleware.model.provisioning.TvProtocol;

/**
 * Available and assigned TvProtocols, by type.
 */
public class TvProtocolDualListField extends RemoteDualListField<TvProtocol, Integer, TvProtocolResource> {

    @Inject
    public TvProtocolDualListField(TvProtocolProperties properties, ResourceDelegate<TvProtocolResource> resourceDelegate) {
        // The type provider supplies the text shown for each protocol, so protocols with the same
        // type look alike in the lists.
        super(properties.key(), properties.type(), resourceDelegate);
    }
}
