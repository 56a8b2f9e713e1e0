/*
 * Renders a MediaServer.MediaType as localized text; the stream type and selection rule grids both
 * use it.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid.media;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.model.media.MediaServer;

/**
 * A media type column's cell: the localized stream type name, as MediaTypeComboBox shows it; an
 * empty cell for null.
 */
public class MediaTypeCell extends AbstractCell<MediaServer.MediaType> {

    private final AdmMessages messages;

    public MediaTypeCell(AdmMessages messages) {
        this.messages = messages;
    }

    @Override
    public void render(Context context, MediaServer.MediaType value, SafeHtmlBuilder sb) {
        if (value != null) {
            // The lookup is keyed by the enum constant's name, and the text is escaped before it
            // is appended.
            sb.appendEscaped(messages.media_mediaStreamTypeOfEnum(value.name()));
        }
    }
}
