/*
 * Grid presenter for accounts built on AbstractGridPresenter, with AccountEditorPresenter as its
 * editor type. Its only addition is in makeContextMenu. There it extends the base context menu
 * with a commands submenu, which GridContentMenuHelper fills using this presenter and the injected
 * action factory.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.grid.menu.GridContextMenu;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.action.AdmEntityActionFactory;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.grid.AccountGrid;
import ru.elrinex.middleware.adm.client.application.util.GridContentMenuHelper;
import ru.elrinex.middleware.adm.client.application.widget.editor.account.AccountEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.AccountProperties;
import ru.elrinex.middleware.api.admin.resource.AccountResource;
import ru.elrinex.middleware.model.Account;

/**
 * Account grid of the accounts screen; its context menu sends commands to the selected accounts'
 * devices.
 */
public class AccountGridPresenter extends AbstractGridPresenter<Account, Integer, AccountResource, AccountEditorPresenter> {

    /**
     * Wraps the injected AccountGrid in the generic grid view. The presenter receives this view
     * through its own injected constructor.
     */
    static class View extends AbstractGridView<Account, Integer, AccountGrid> {

        @Inject
        public View(AccountGrid grid) {
            super(grid);
        }
    }

    /**
     * Kept as the nested View type so that makeContextMenu can reach getGridContextMenu().
     */
    private final View view;
    private final AdmEntityActionFactory<Account, Integer, AccountResource, AccountEditorPresenter> admEntityActionFactory;
    private final GridContentMenuHelper<Account, Integer, AccountResource, AccountEditorPresenter> gridContentMenuHelper;
    private final AdmMessages admMessages;

    @Inject
    public AccountGridPresenter(EventBus eventBus, View view, ResourceDelegate<AccountResource> resourceDelegate,
                                AccountProperties properties,
                                AdmEntityActionFactory<Account, Integer, AccountResource, AccountEditorPresenter> admEntityActionFactory,
                                GridContentMenuHelper<Account, Integer, AccountResource, AccountEditorPresenter> gridContentMenuHelper,
                                AdmMessages admMessages) {
        super(eventBus, view, Account.class, resourceDelegate, properties);
        this.view = view;
        this.admEntityActionFactory = admEntityActionFactory;
        this.gridContentMenuHelper = gridContentMenuHelper;
        this.admMessages = admMessages;
    }

    @Override
    protected void makeContextMenu() {
        // The base entries are added first, so the separator and the commands submenu always come
        // after them.
        super.makeContextMenu();
        GridContextMenu gridContextMenu = view.getGridContextMenu();
        gridContextMenu.addSeparator();
        GridContextMenu commandSubmenu = new GridContextMenu();
        // The helper builds its items from this presenter and the action factory and returns their
        // handler registrations. Those registrations are kept in the inherited
        // handlerRegistrations collection rather than dropped.
        handlerRegistrations.addAll(gridContentMenuHelper.createCommandsSubMenu(commandSubmenu, this, admEntityActionFactory));
        // The submenu is filled before it is attached under the localized commands label.
        gridContextMenu.addMenuItem(admMessages.contextMenu_commandsSubmenu(), commandSubmenu);
    }
}
