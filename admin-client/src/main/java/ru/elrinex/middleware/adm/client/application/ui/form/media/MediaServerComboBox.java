/*
 * Injectable combo box that loads MediaServer items remotely through the MediaServerResource
 * delegate, keyed by Integer and labelled by the properties' label provider, with filtering and
 * sorting both on the server name.
 */
package ru.elrinex.middleware.adm.client.application.ui.form.media;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.media.MediaServerProperties;
import ru.elrinex.middleware.api.admin.resource.media.MediaServerResource;
import ru.elrinex.middleware.model.media.MediaServer;

public class MediaServerComboBox extends RemoteComboBox<MediaServer, Integer, MediaServerResource> {

    @Inject
    public MediaServerComboBox(
            final MediaServerProperties properties,
            final ResourceDelegate<MediaServerResource> resourceDelegate
    ) {
        super(
                properties.key(),
                properties.labelProvider(),
                resourceDelegate
        );

        // The name path serves as both filter field and sort field, so typed text is matched
        // against names and suggestions come back ordered by name.
        setFilterField(properties.name().getPath());
        setSortField(properties.name().getPath());

        // MIN_CHARS is the inherited constant, not a value set per box.
        setMinChars(MIN_CHARS);
    }

}
