/*
 * Dual list of VOD Tag items, keyed by properties.key() and labelled by name, loaded through a
 * TagResource delegate given to RemoteDualListField.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteDualListField;
import ru.elrinex.middleware.adm.client.data.properties.vod.TagProperties;
import ru.elrinex.middleware.api.admin.resource.vod.TagResource;
import ru.elrinex.middleware.model.vod.Tag;

/**
 * Available and assigned VOD Tag items, by name.
 */
public class TagDualListField extends RemoteDualListField<Tag, Integer, TagResource> {

    @Inject
    public TagDualListField(TagProperties properties, ResourceDelegate<TagResource> resourceDelegate) {
        // The name provider supplies the text shown for each tag in both lists.
        super(properties.key(), properties.name(), resourceDelegate);
    }
}
