/*
 * Adds the device command items to a grid's context submenu. Each item is an action from the
 * action factory, bound to the grid presenter, a command constructor and a localized label; the
 * registrations of the added items go back to the caller.
 */
package ru.elrinex.middleware.adm.client.application.util;

import com.google.inject.Inject;
import com.google.gwt.event.shared.HandlerRegistration;

import java.util.List;

import ru.elrinex.gxt.client.ui.grid.menu.GridContextMenu;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.adm.client.action.AdmEntityActionFactory;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.model.command.MessageCommand;
import ru.elrinex.middleware.model.command.RefreshChannelListCommand;
import ru.elrinex.middleware.model.command.ReloadCommand;
import ru.elrinex.middleware.model.command.RestartCommand;

/**
 * The context menu items of grids whose rows have devices (accounts, devices, providers).
 */
public class GridContentMenuHelper<T, ID, R extends AbstractCrudResource<T, ID>, E extends AbstractEditorPresenter<T, ID, R>> {

    /**
     * Only the menu labels come from the messages.
     */
    private final AdmMessages messages;

    @Inject
    public GridContentMenuHelper(AdmMessages messages) {
        this.messages = messages;
    }

    /**
     * Fills the submenu with the commands that can be sent to the selected rows' devices.
     */
    public List<HandlerRegistration> createCommandsSubMenu(GridContextMenu submenu, AbstractGridPresenter<T, ID, R, E> gridPresenter,
                                                           AdmEntityActionFactory<T, ID, R, E> actionFactory) {
        // Four items in fixed order: message, reload, restart and refresh channel list. Each
        // passes a constructor reference, so the action creates the command itself when it is
        // sent.
        return submenu.addMenuItems(
                actionFactory.createSendCommandGridEntityAction(gridPresenter, MessageCommand::new, messages.contextMenu_sendCommand()),
                actionFactory.createSendCommandGridEntityAction(gridPresenter, ReloadCommand::new, messages.contextMenu_reloadCommand()),
                actionFactory.createSendCommandGridEntityAction(gridPresenter, RestartCommand::new, messages.contextMenu_restartCommand()),
                actionFactory.createSendCommandGridEntityAction(gridPresenter, RefreshChannelListCommand::new,
                        messages.contextMenu_refreshChannelListCommand()));
    }
}
