/*
 * Grid presenter that lists only the commands of one parent account or device.
 * filterGridByParentEntity turns the parent into a filter kept in parentFilter, and a before-load
 * handler adds that filter to every load. preLoad skips loading while no filter is set, and
 * decorateEditorPresenter passes the parent on to each command editor. The constructor fills the
 * view's send menu with one item per command kind in COMMANDS.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.data.shared.loader.FilterConfig;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import ru.elrinex.gxt.client.util.FilterConfigFactory;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.grid.CommandGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.command.CommandEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.CommandProperties;
import ru.elrinex.middleware.api.admin.resource.CommandResource;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.command.Command;
import ru.elrinex.middleware.model.command.GetLogsCommand;
import ru.elrinex.middleware.model.command.GetScreenshotCommand;
import ru.elrinex.middleware.model.command.MessageCommand;
import ru.elrinex.middleware.model.command.RefreshChannelListCommand;
import ru.elrinex.middleware.model.command.ReloadCommand;
import ru.elrinex.middleware.model.command.RestartCommand;
import ru.elrinex.middleware.model.command.StartApplicationCommand;
import ru.elrinex.middleware.model.command.StartVncReverseCommand;
import ru.elrinex.middleware.model.command.SwitchToChannelCommand;

/**
 * The commands tab of the account and device editors: the commands sent to the parent entity's
 * devices, and a "Send command" menu that opens the command editor for a new command of each kind.
 */
public class CommandGridPresenter extends AbstractGridPresenter<Command, Integer, CommandResource, CommandEditorPresenter> {

    static class View extends AbstractGridView<Command, Integer, CommandGrid> {

        /**
         * Package-private so the presenter's constructor can add one item per command kind.
         */
        final Menu commandMenu = new Menu();

        @Inject
        public View(CommandGrid grid, AdmMessages messages) {
            super(grid);
            // A new command is chosen by kind from the menu; the plain Add has no kind to create.
            addButton.hide();
            TextButton sendButton = new TextButton(messages.commandLayout_sendCommand());
            sendButton.setMenu(commandMenu);
            // Index 0 places the send button first in the toolbar.
            topToolBar.insert(sendButton, 0);
        }
    }

    /**
     * One supplier per command kind. The list order is the menu order, and each get() makes a
     * fresh command.
     */
    private static final List<Supplier<Command>> COMMANDS = Arrays.asList(MessageCommand::new, SwitchToChannelCommand::new,
            StartApplicationCommand::new, ReloadCommand::new, RestartCommand::new, RefreshChannelListCommand::new,
            GetLogsCommand::new, GetScreenshotCommand::new, StartVncReverseCommand::new);

    /**
     * Null while no saved parent is known; otherwise it holds the device.account.id or device.id
     * filter for the current parent.
     */
    private FilterConfig parentFilter;

    @Inject
    public CommandGridPresenter(EventBus eventBus, View view, ResourceDelegate<CommandResource> resourceDelegate,
                                CommandProperties properties, AdmMessages messages) {
        super(eventBus, view, Command.class, resourceDelegate, properties);
        for (Supplier<Command> command : COMMANDS) {
            // A throwaway instance is made only to read its command name for the item's label.
            MenuItem item = new MenuItem(messages.commandLayout_commandButton(command.get().getCommandName()));
            // get() is called again on each selection, so every opened editor receives its own new
            // command rather than a shared one.
            item.addSelectionHandler(event -> addEntity(command.get()));
            view.commandMenu.add(item);
        }
        // Every load asks only for the commands of the parent entity's devices.
        loader.addBeforeLoadHandler(event -> {
            if (parentFilter != null) {
                event.getLoadConfig().getFilters().add(parentFilter);
            }
        });
    }

    /**
     * Shows the commands of the account's or the device's devices; an unsaved entity has none.
     */
    public void filterGridByParentEntity(Object parentEntity) {
        // Anything that is not an Account is cast to Device, so the parent must be one of the two.
        Integer id = parentEntity instanceof Account ? ((Account) parentEntity).getId() : ((Device) parentEntity).getId();
        // An unsaved parent has no id, so the filter is dropped and the store emptied without a
        // server load.
        if (id == null) {
            parentFilter = null;
            store.clear();
            return;
        }
        // For example, an Account with id 42 gives the filter device.account.id with the value
        // "42", and a Device with id 7 gives device.id with "7". The new filter replaces the old
        // one before the reload, so the before-load handler sends it.
        parentFilter = FilterConfigFactory.createFilterConfig(
                parentEntity instanceof Account ? "device.account.id" : "device.id", String.valueOf(id));
        reloadData();
    }

    @Override
    protected void preLoad() {
        // Nothing is listed before the parent entity is known.
        if (parentFilter != null) {
            super.preLoad();
        }
    }

    @Override
    protected void decorateEditorPresenter(CommandEditorPresenter editorPresenter) {
        // Hands the command editor the grid's parent entity, as the base presenter reports it.
        editorPresenter.setParentEntity(getParentEntity());
    }
}
