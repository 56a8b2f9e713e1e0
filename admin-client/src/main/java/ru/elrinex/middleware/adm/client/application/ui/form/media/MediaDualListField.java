/*
 * Dual list of Media items, keyed by properties.key() and labelled by name, loaded through a
 * MediaResource delegate given to RemoteDualListField.
 */
package ru.elrinex.middleware.adm.client.application.ui.form.media;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteDualListField;
import ru.elrinex.middleware.adm.client.data.properties.media.MediaProperties;
import ru.elrinex.middleware.api.admin.resource.media.MediaResource;
import ru.elrinex.middleware.model.media.Media;

/**
 * Available and assigned Media items, by name.
 */
public class MediaDualListField extends RemoteDualListField<Media, Integer, MediaResource> {

    @Inject
    public MediaDualListField(MediaProperties properties, ResourceDelegate<MediaResource> resourceDelegate) {
        // The name provider supplies the text shown for each media item in both lists.
        super(properties.key(), properties.name(), resourceDelegate);
    }
}
