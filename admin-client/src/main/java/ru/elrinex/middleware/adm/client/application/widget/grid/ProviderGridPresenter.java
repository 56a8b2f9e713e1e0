/*
 * Lists Provider entities in a paged grid and opens them in the provider editor presenter. The add
 * button starts disabled. After every grid load, a server-info request decides whether to enable
 * it: it is enabled when the server reports multi-provider mode or when the load found no
 * providers at all. The inherited context menu gets a separator and a commands submenu built by
 * the helper, and the helper's handler registrations are added to the presenter's list.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import ru.elrinex.gxt.client.ui.grid.menu.GridContextMenu;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.action.AdmEntityActionFactory;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.grid.ProviderGrid;
import ru.elrinex.middleware.adm.client.application.util.GridContentMenuHelper;
import ru.elrinex.middleware.adm.client.application.widget.editor.provider.ProviderEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.api.admin.resource.ProviderResource;
import ru.elrinex.middleware.api.admin.resource.SystemResource;
import ru.elrinex.middleware.api.admin.type.ServerInfoResponse;
import ru.elrinex.middleware.model.Provider;

/**
 * Presenter
 */
public class ProviderGridPresenter extends
        AbstractGridPresenter<Provider, Integer, ProviderResource, ProviderEditorPresenter> {

    /**
     * The grid view wraps ProviderGrid and disables the add button on construction, so nothing can
     * be added until the first load has been checked.
     */
    static class View extends AbstractGridView<Provider, Integer, ProviderGrid> {

        @Inject
        public View(final ProviderGrid grid) {
            super(grid);
            enableAddButton(false);
        }

        /**
         * This is the only route by which the presenter switches the add button.
         */
        public void enableAddButton(boolean state) {
            addButton.setEnabled(state);
        }
    }

    private final View view;
    private final AdmEntityActionFactory<Provider, Integer, ProviderResource, ProviderEditorPresenter> admEntityActionFactory;
    private final GridContentMenuHelper<Provider, Integer, ProviderResource, ProviderEditorPresenter> gridContentMenuHelper;
    private final ResourceDelegate<SystemResource> systemResourceResourceDelegate;
    private final AdmMessages admMessages;

    @Inject
    public ProviderGridPresenter(
            final EventBus eventBus,
            final View view,
            ResourceDelegate<ProviderResource> resourceDelegate,
            ResourceDelegate<SystemResource> systemResourceResourceDelegate,
            final AdmEntityActionFactory<Provider, Integer, ProviderResource, ProviderEditorPresenter> admEntityActionFactory,
            final GridContentMenuHelper<Provider, Integer, ProviderResource, ProviderEditorPresenter> gridContentMenuHelper,
            final ProviderProperties properties,
            AdmMessages admMessages
    ) {
        super(eventBus, view, Provider.class, resourceDelegate, properties);
        this.view = view;
        this.admEntityActionFactory = admEntityActionFactory;
        this.gridContentMenuHelper = gridContentMenuHelper;
        this.systemResourceResourceDelegate = systemResourceResourceDelegate;
        this.admMessages = admMessages;
    }

    @Override
    protected void onBind() {
        // The handler is added before the base binding. Each load result triggers one more
        // serverInfo request.
        loader.addLoadHandler(event -> {
            systemResourceResourceDelegate.withCallback(new AsyncCallback<ServerInfoResponse>() {
                @Override
                public void onFailure(Throwable caught) {
                }

                @Override
                public void onSuccess(ServerInfoResponse result) {
                    // The load result is cast to a paged result. For example, with multi-provider
                    // mode off, a total of 1 disables the button and a total of 0 enables it; with
                    // the mode on, the button is always enabled.
                    view.enableAddButton(result.isMultiProviderModeEnabled() || ((PagingLoadResult<?>) event.getLoadResult()).getTotalLength() == 0);
                }
            }).serverInfo();
        });
        super.onBind();
    }

    @Override
    protected void makeContextMenu() {
        // The base menu items are built first, and the separator and submenu are appended after
        // them.
        super.makeContextMenu();
        GridContextMenu gridContextMenu = view.getGridContextMenu();
        gridContextMenu.addSeparator();

        GridContextMenu commandSubmenu = new GridContextMenu();
        // The registrations the helper returns are kept in the inherited handlerRegistrations
        // list.
        handlerRegistrations.addAll(
                gridContentMenuHelper.createCommandsSubMenu(commandSubmenu, this, admEntityActionFactory)
        );
        // The submenu is attached under the localized commands label.
        gridContextMenu.addMenuItem(admMessages.contextMenu_commandsSubmenu(), commandSubmenu);
    }

}
