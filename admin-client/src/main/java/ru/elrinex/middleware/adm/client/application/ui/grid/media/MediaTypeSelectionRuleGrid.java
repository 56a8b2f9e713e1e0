/*
 * Lists media type selection rules in a filterable ImprovedGrid built through its inner Builder:
 * id, priority, the provider and device type conditions, and the live and DVR media types they
 * choose. Columns are added first, then filters taken from the columns' value providers, and
 * apply(this) comes last. Only id, priority, provider and device type can be filtered. The two
 * media type columns share the MediaTypeCell rendering.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid.media;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.DeviceTypeProperties;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.adm.client.data.properties.media.MediaTypeSelectionRuleProperties;
import ru.elrinex.middleware.model.media.MediaServer;
import ru.elrinex.middleware.model.media.MediaTypeSelectionRule;

/**
 * Media type selection rules: the conditions (provider, device type; empty matches any) and the
 * media types chosen (live, DVR).
 */
public class MediaTypeSelectionRuleGrid extends ImprovedGrid<MediaTypeSelectionRule> {

    @Inject
    public MediaTypeSelectionRuleGrid(AdmMessages messages, MediaTypeSelectionRuleProperties properties,
                                      ProviderProperties providerProperties, DeviceTypeProperties deviceTypeProperties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<MediaTypeSelectionRule, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<MediaTypeSelectionRule, Integer> priority = builder.addColumn(messages.priority(), 80, properties.priority());
        // The provider and device type columns each take two value providers, the rule's reference
        // and the name property on the referenced object. The result is a String column that a
        // string filter can match.
        ColumnConfig<MediaTypeSelectionRule, String> provider = builder.addColumn(messages.provider(), 150,
                properties.provider(), providerProperties.providerName());
        ColumnConfig<MediaTypeSelectionRule, String> deviceType = builder.addColumn(messages.deviceType(), 150,
                properties.deviceType(), deviceTypeProperties.deviceType());
        ColumnConfig<MediaTypeSelectionRule, MediaServer.MediaType> mediaType = builder.addColumn(messages.media_mediaType(), 170,
                properties.mediaType());
        // Both media type columns render through MediaTypeCell, so they read like the media type
        // combo box. Neither gets a filter.
        mediaType.setCell(new MediaTypeCell(messages));
        ColumnConfig<MediaTypeSelectionRule, MediaServer.MediaType> dvrMediaType = builder.addColumn(messages.media_dvrMediaType(), 170,
                properties.dvrMediaType());
        dvrMediaType.setCell(new MediaTypeCell(messages));

        // Id and priority filters parse their input with an integer property editor, so both
        // compare Integer values.
        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new NumericFilter<>(priority.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(provider.getValueProvider()));
        builder.addFilter(new StringFilter<>(deviceType.getValueProvider()));
        builder.apply(this);
    }
}
