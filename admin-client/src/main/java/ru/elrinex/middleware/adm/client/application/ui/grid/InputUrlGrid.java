/*
 * Shows input URLs in one column, 300 wide, bound to the name property and headed with the url
 * message. The column config is kept in a field and returned by the getter, so code that edits the
 * column in place can reach it.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.InputUrlProperties;
import ru.elrinex.middleware.model.InputUrl;

/**
 * The channel's input URLs, edited in place in the channel editor.
 */
public class InputUrlGrid extends ImprovedGrid<InputUrl> {

    private final ColumnConfig<InputUrl, String> nameColumnConfig;

    @Inject
    public InputUrlGrid(AdmMessages messages, InputUrlProperties properties) {
        // Keyed with keyOrIdentity, as ProviderFreeChannelGrid is (the other grid edited in
        // place); the screen grids key their rows with key().
        super(properties.keyOrIdentity());
        Builder builder = this.new Builder();
        nameColumnConfig = builder.addColumn(messages.url(), 300, properties.name());
        builder.apply(this);
    }

    public ColumnConfig<InputUrl, String> getNameColumnConfig() {
        return nameColumnConfig;
    }
}
