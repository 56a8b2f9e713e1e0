/*
 * Builds the media grid with id, name, resource id, media server, no-CAS media type and default
 * time-shift depth columns. The media type column renders through a MediaTypeCell. Columns are
 * collected in the inner Builder with filters on every column except the media type one, and apply
 * puts it all on the grid last.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid.media;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.media.MediaProperties;
import ru.elrinex.middleware.adm.client.data.properties.media.MediaServerProperties;
import ru.elrinex.middleware.model.media.Media;
import ru.elrinex.middleware.model.media.MediaServer;

/**
 * Media grid of the media screen, with a filter on each text and number column.
 */
public class MediaGrid extends ImprovedGrid<Media> {

    @Inject
    public MediaGrid(AdmMessages messages, MediaProperties properties, MediaServerProperties mediaServerProperties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<Media, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<Media, String> name = builder.addColumn(messages.media_name(), 200, properties.name());
        ColumnConfig<Media, String> resourceId = builder.addColumn(messages.media_resourceId(), 200, properties.resourceId());
        ColumnConfig<Media, String> mediaServer = builder.addColumn(messages.media_mediaServer(), 150,
                properties.mediaServer(), mediaServerProperties.name());
        ColumnConfig<Media, MediaServer.MediaType> noCasMediaType = builder.addColumn(messages.media_noCasMediaType(), 150,
                properties.noCasMediaType());
        // The column holds MediaServer.MediaType values, and MediaTypeCell, given the messages,
        // renders them; this column gets no filter below.
        noCasMediaType.setCell(new MediaTypeCell(messages));
        // The default time-shift depth column is headed with the
        // dvrServer_defaultTimeShiftDepthSeconds message and holds an Integer.
        ColumnConfig<Media, Integer> defaultTimeShiftDepth = builder.addColumn(
                messages.dvrServer_defaultTimeShiftDepthSeconds(), 120, properties.defaultTimeShiftDepth());
        builder.setAutoExpandColumn(properties.name());

        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        builder.addFilter(new StringFilter<>(resourceId.getValueProvider()));
        builder.addFilter(new StringFilter<>(mediaServer.getValueProvider()));
        // The time-shift depth filter is numeric with an integer editor, matching the Integer
        // column.
        builder.addFilter(new NumericFilter<>(defaultTimeShiftDepth.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.apply(this);
    }
}
