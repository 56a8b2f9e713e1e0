/*
 * Shows a media's stream types as two columns, media type and CAS config, each drawn by a custom
 * cell. The grid itself only renders. The editor that holds it takes both column configs through
 * the getters and attaches its own combo boxes for row editing, which is why the configs are kept
 * in fields. apply(this) is called only after both columns and their cells are set.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid.media;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.CasConfigProperties;
import ru.elrinex.middleware.adm.client.data.properties.media.MediaStreamTypeProperties;
import ru.elrinex.middleware.model.CasConfig;
import ru.elrinex.middleware.model.media.MediaServer;
import ru.elrinex.middleware.model.media.MediaStreamType;

/**
 * The media's stream types (media type and CAS config), edited in place in the media editor, which
 * sets up the row editing with its own media type and CAS config combo boxes.
 */
public class MediaStreamTypeGrid extends ImprovedGrid<MediaStreamType> {

    private final ColumnConfig<MediaStreamType, MediaServer.MediaType> mediaTypeColumnConfig;
    private final ColumnConfig<MediaStreamType, CasConfig> casConfigColumnConfig;

    @Inject
    public MediaStreamTypeGrid(AdmMessages messages, MediaStreamTypeProperties properties,
                               CasConfigProperties casConfigProperties) {
        super(properties.keyOrIdentity());
        Builder builder = this.new Builder();
        // The row editors' combo boxes edit these columns, so they hold the values themselves.
        mediaTypeColumnConfig = builder.addColumn(messages.media_mediaType(), 200, properties.mediaType());
        // MediaTypeCell shows the localized name rather than the enum constant.
        mediaTypeColumnConfig.setCell(new MediaTypeCell(messages));
        casConfigColumnConfig = builder.addColumn(messages.casConfig(), 200, properties.casConfig());
        casConfigColumnConfig.setCell(new AbstractCell<CasConfig>() {
            @Override
            public void render(Context context, CasConfig value, SafeHtmlBuilder sb) {
                // A null CAS config leaves the cell empty. Otherwise the nameLabel label is
                // appended escaped, so any markup in a name shows as plain text.
                if (value != null) sb.appendEscaped(casConfigProperties.nameLabel().getLabel(value));
            }
        });
        builder.apply(this);
    }

    /**
     * The media editor uses this config to bind its media type combo box to the column.
     */
    public ColumnConfig<MediaStreamType, MediaServer.MediaType> getMediaTypeColumnConfig() {
        return mediaTypeColumnConfig;
    }

    /**
     * The media editor uses this config to bind its CAS config combo box to the column.
     */
    public ColumnConfig<MediaStreamType, CasConfig> getCasConfigColumnConfig() {
        return casConfigColumnConfig;
    }
}
