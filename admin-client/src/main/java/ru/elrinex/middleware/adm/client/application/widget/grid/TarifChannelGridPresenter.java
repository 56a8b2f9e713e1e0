/*
 * Channel grid that loads only within a tariff: filterGridByParentEntity sets or clears
 * tarifFilter, and a before-load handler added in the constructor appends that filter to each load
 * request. The base preLoad step runs only while a filter is set.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.data.shared.loader.FilterConfig;

import ru.elrinex.gxt.client.util.FilterConfigFactory;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.ChannelGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.channel.ChannelEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.ChannelProperties;
import ru.elrinex.middleware.api.admin.resource.ChannelResource;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.Tarif;

/**
 * The channels of a tariff (those whose tags the tariff includes), shown in the tariff editor.
 * Channels join a tariff through its channel tags, so the grid adds and deletes nothing itself.
 */
public class TarifChannelGridPresenter extends AbstractGridPresenter<Channel, Integer, ChannelResource, ChannelEditorPresenter> {

    public static class View extends AbstractGridView<Channel, Integer, ChannelGrid> {

        @Inject
        public View(ChannelGrid grid) {
            super(grid);
            addButton.hide();
            deleteButton.hide();
        }
    }

    /**
     * Null until a saved tariff is given, and reset to null for an unsaved one; read at each load,
     * so a change takes effect on the next load.
     */
    private FilterConfig tarifFilter;

    @Inject
    public TarifChannelGridPresenter(EventBus eventBus, View view, ResourceDelegate<ChannelResource> resourceDelegate,
                                     ChannelProperties properties) {
        super(eventBus, view, Channel.class, resourceDelegate, properties);
        loader.addBeforeLoadHandler(event -> {
            if (tarifFilter != null) {
                // Added to the load config's existing filters rather than replacing them.
                event.getLoadConfig().getFilters().add(tarifFilter);
            }
        });
    }

    /**
     * Lists the channels of the tariff; an unsaved tariff has none.
     */
    public void filterGridByParentEntity(Tarif tarif) {
        if (tarif.getId() == null) {
            tarifFilter = null;
            // Empties the grid so rows of a previous tariff do not remain, without a server call.
            store.clear();
            return;
        }
        // Filters on the tags.tarifs.id path; a tariff with id 12 gives the value "12".
        tarifFilter = FilterConfigFactory.createFilterConfig("tags.tarifs.id", String.valueOf(tarif.getId()));
        reloadData();
    }

    @Override
    protected void preLoad() {
        // Without a tariff the base preLoad is skipped, so it cannot run before
        // filterGridByParentEntity has set a filter.
        if (tarifFilter != null) {
            super.preLoad();
        }
    }
}
