/*
 * Read-only drop-down of all MediaServer.MediaType constants, each labelled by a localized message
 * chosen by the constant's name.
 */
package ru.elrinex.middleware.adm.client.application.ui.form.media;

import com.google.inject.Inject;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

import java.util.Arrays;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.model.media.MediaServer;

/**
 * Stream media type (multicast, HTTP, the HLS variants, ...), labelled by the localized stream type
 * name. Not a singleton: an editor may hold several (e.g. default and default DVR media type).
 */
public class MediaTypeComboBox extends SimpleComboBox<MediaServer.MediaType> {

    @Inject
    public MediaTypeComboBox(AdmMessages messages) {
        // The message gets mediaType.name(), so renaming a constant changes the text looked up for
        // it.
        super(mediaType -> messages.media_mediaStreamTypeOfEnum(mediaType.name()));
        // Adds every constant, in declaration order.
        add(Arrays.asList(MediaServer.MediaType.values()));
        // Only a listed media type can be chosen.
        setEditable(false);
        setTriggerAction(ComboBoxCell.TriggerAction.ALL);
    }
}
