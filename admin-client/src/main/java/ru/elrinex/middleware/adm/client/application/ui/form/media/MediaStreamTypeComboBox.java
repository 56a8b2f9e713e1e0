/*
 * Injectable combo box that loads MediaStreamType items remotely through the
 * MediaStreamTypeResource delegate, keyed by Integer and labelled by the properties' label
 * provider.
 */
package ru.elrinex.middleware.adm.client.application.ui.form.media;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.media.MediaStreamTypeProperties;
import ru.elrinex.middleware.api.admin.resource.media.MediaStreamTypeResource;
import ru.elrinex.middleware.model.media.MediaStreamType;

public class MediaStreamTypeComboBox extends RemoteComboBox<MediaStreamType, Integer, MediaStreamTypeResource> {

    @Inject
    public MediaStreamTypeComboBox(
            final MediaStreamTypeProperties properties,
            final ResourceDelegate<MediaStreamTypeResource> resourceDelegate
    ) {
        super(
                properties.key(),
                properties.labelProvider(),
                resourceDelegate
        );

        // Filtering and sorting use the id path rather than a name, so typed text is matched
        // against the identifier while the list still shows the provided labels.
        setFilterField(properties.id().getPath());
        setSortField(properties.id().getPath());

        setMinChars(MIN_CHARS);
    }

}
