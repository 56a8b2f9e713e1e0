/*
 * Specialises RemoteDualListField for Channel items with Integer keys, loaded through
 * ChannelResource and labelled by their displayName.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteDualListField;
import ru.elrinex.middleware.adm.client.data.properties.ChannelProperties;
import ru.elrinex.middleware.api.admin.resource.ChannelResource;
import ru.elrinex.middleware.model.Channel;

/**
 * Available and assigned Channel items, by displayName.
 */
public class ChannelDualListField extends RemoteDualListField<Channel, Integer, ChannelResource> {

    /**
     * Gin supplies both arguments. The key and displayName accessors stand in for reflection,
     * which GWT client code cannot use.
     */
    @Inject
    public ChannelDualListField(ChannelProperties properties, ResourceDelegate<ChannelResource> resourceDelegate) {
        super(properties.key(), properties.displayName(), resourceDelegate);
    }
}
