/*
 * Shows EpgEvent rows, keyed by Long ids, through the generic grid presenter, but replaces the
 * base loader. createRestPagingLoader returns a RestPagingLoader subclass whose default sort field
 * is the start property's path and whose default direction is descending; the rest of the grid
 * behaviour comes from the base presenter.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.data.shared.SortDir;

import ru.elrinex.gxt.client.data.loader.RestPagingLoader;
import ru.elrinex.gxt.client.dispatch.rest.RestProxy;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.EpgEventGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.epg_event.EpgEventEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.EpgEventProperties;
import ru.elrinex.middleware.api.admin.resource.EpgEventResource;
import ru.elrinex.middleware.model.EpgEvent;

/**
 * EPG events, newest start first unless a column sort is chosen.
 */
public class EpgEventGridPresenter extends AbstractGridPresenter<EpgEvent, Long, EpgEventResource, EpgEventEditorPresenter> {

    /**
     * Passes the injected EpgEventGrid to the generic view without changes.
     */
    static class View extends AbstractGridView<EpgEvent, Long, EpgEventGrid> {

        @Inject
        public View(EpgEventGrid grid) {
            super(grid);
        }
    }

    /**
     * The properties argument is EpgEventProperties, which the default-sort hook below casts
     * propertyAccess back to.
     */
    @Inject
    public EpgEventGridPresenter(EventBus eventBus, View view, ResourceDelegate<EpgEventResource> resourceDelegate,
                                 EpgEventProperties properties) {
        super(eventBus, view, EpgEvent.class, resourceDelegate, properties);
    }

    /**
     * Called from the base constructor, where propertyAccess and resourceDelegate are already set
     * (and this class's own fields are not).
     */
    @Override
    protected RestPagingLoader<EpgEvent, Long, EpgEventResource> createRestPagingLoader() {
        // Paging and loading stay with RestPagingLoader and a RestProxy over the same
        // resourceDelegate; only the two default-sort hooks are overridden.
        return new RestPagingLoader<EpgEvent, Long, EpgEventResource>(
                new RestProxy<EpgEvent, Long, EpgEventResource>(resourceDelegate)) {
            @Override
            protected String getDefaultSortField() {
                // The cast holds because the constructor always passes EpgEventProperties as
                // propertyAccess.
                return ((EpgEventProperties) propertyAccess).start().getPath();
            }

            @Override
            protected SortDir getDefaultSortDir() {
                return SortDir.DESC;
            }
        };
    }
}
