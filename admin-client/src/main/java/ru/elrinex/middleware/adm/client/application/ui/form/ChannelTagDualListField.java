/*
 * Specialises RemoteDualListField for ChannelTag items with Integer keys, fetched through
 * ChannelTagResource.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteDualListField;
import ru.elrinex.middleware.adm.client.data.properties.ChannelTagProperties;
import ru.elrinex.middleware.api.admin.resource.ChannelTagResource;
import ru.elrinex.middleware.model.ChannelTag;

/**
 * Available and assigned ChannelTag items, by name.
 */
public class ChannelTagDualListField extends RemoteDualListField<ChannelTag, Integer, ChannelTagResource> {

    /**
     * Both arguments are injected. The key and name accessors from ChannelTagProperties give the
     * base class typed access to each tag without reflection.
     */
    @Inject
    public ChannelTagDualListField(ChannelTagProperties properties, ResourceDelegate<ChannelTagResource> resourceDelegate) {
        super(properties.key(), properties.name(), resourceDelegate);
    }
}
