/*
 * Lists media servers of every kind in a filterable grid built through ImprovedGrid's inner
 * Builder. Columns are added first. Filters follow, each reading through its column's own value
 * provider. apply(this) is called last, after every column and filter is in place. Most columns
 * read the row's properties, while the kind column uses a value provider built in this class. Only
 * id, name, default time shift depth and the restricted policy flag get filters, of the numeric,
 * string and boolean types their values need.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid.media;

import com.google.inject.Inject;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.BooleanFilter;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.media.MediaServerProperties;
import ru.elrinex.middleware.model.media.MediaServer;

/**
 * Media servers of every kind. The kind and address columns are computed on the client from the
 * row's class, so the server can neither sort nor filter by them.
 */
public class MediaServerGrid extends ImprovedGrid<MediaServer> {

    @Inject
    public MediaServerGrid(AdmMessages messages, MediaServerProperties properties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<MediaServer, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<MediaServer, String> name = builder.addColumn(messages.name(), 200, properties.name());
        // The kind column has no model property behind it, so sorting is switched off for it, as
        // it is for the address column below.
        ColumnConfig<MediaServer, String> kindColumn = builder.addColumn(messages.type(), 170, kind(messages));
        kindColumn.setSortable(false);
        ColumnConfig<MediaServer, String> address = builder.addColumn(messages.hostName(), 200, properties.address());
        address.setSortable(false);
        ColumnConfig<MediaServer, Integer> defaultTimeShiftDepth = builder.addColumn(
                messages.dvrServer_defaultTimeShiftDepthSeconds(), 120, properties.defaultTimeShiftDepth());
        ColumnConfig<MediaServer, Boolean> restricted = builder.addColumn(
                messages.mediaServer_deviceCompatibilityRestrictedPolicy(), 120, properties.deviceCompatibilityRestrictedPolicy());
        // The name column takes up whatever width the fixed-width columns leave.
        builder.setAutoExpandColumn(properties.name());

        // Id and depth use an integer property editor, so the text typed into the filter is parsed
        // as an Integer before it is compared.
        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        builder.addFilter(new NumericFilter<>(defaultTimeShiftDepth.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new BooleanFilter<>(restricted.getValueProvider()));
        builder.apply(this);
    }

    /**
     * The localized kind, e.g. "HTTP Media server", from the row's class name.
     */
    private static ValueProvider<MediaServer, String> kind(AdmMessages messages) {
        return new ValueProvider<MediaServer, String>() {
            @Override
            public String getValue(MediaServer server) {
                // The message is keyed by the fully qualified runtime class name, so each subclass
                // of MediaServer gets its own text.
                return messages.media_mediaServerTypeOfClassName(server.getClass().getName());
            }

            @Override
            public void setValue(MediaServer server, String value) {
            }

            @Override
            public String getPath() {
                // "type" is the path this column reports, since no model property lies behind it.
                return "type";
            }
        };
    }
}
