/*
 * Extends the generic device grid so its right-click menu gains a commands submenu and an item
 * that, after a yes/no box, sends the ids of the selected rows to the resource's updateState call.
 * makeContextMenu lets the base class add its items first, then appends the device entries.
 * Handler registrations from the menu go into the inherited handlerRegistrations list along with
 * the base ones.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.box.ConfirmMessageBox;

import java.util.stream.Collectors;

import ru.elrinex.gxt.client.action.EntityAction;
import ru.elrinex.gxt.client.dispatch.rest.RestCallback;
import ru.elrinex.gxt.client.ui.grid.menu.GridContextMenu;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.action.AdmEntityActionFactory;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.grid.DeviceGrid;
import ru.elrinex.middleware.adm.client.application.util.GridContentMenuHelper;
import ru.elrinex.middleware.adm.client.application.widget.editor.device.DeviceEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.DeviceProperties;
import ru.elrinex.middleware.api.admin.resource.DeviceResource;
import ru.elrinex.middleware.model.Device;

/**
 * Device grid of the devices screen. Its context menu sends commands to the selected devices and
 * asks them to update their state (POST /device/state).
 */
public class DeviceGridPresenter extends AbstractGridPresenter<Device, Integer, DeviceResource, DeviceEditorPresenter> {

    /**
     * Wraps the injected DeviceGrid in the generic grid view; the presenter later takes its
     * context menu from it.
     */
    static class View extends AbstractGridView<Device, Integer, DeviceGrid> {

        @Inject
        public View(DeviceGrid grid) {
            super(grid);
        }
    }

    /**
     * Kept as the concrete View so makeContextMenu can reach the grid's context menu.
     */
    private final View view;
    private final AdmEntityActionFactory<Device, Integer, DeviceResource, DeviceEditorPresenter> admEntityActionFactory;
    /**
     * Fills the commands submenu and returns the registrations of the handlers it adds.
     */
    private final GridContentMenuHelper<Device, Integer, DeviceResource, DeviceEditorPresenter> gridContentMenuHelper;
    private final AdmMessages admMessages;

    @Inject
    public DeviceGridPresenter(EventBus eventBus, View view, ResourceDelegate<DeviceResource> resourceDelegate,
                               DeviceProperties properties,
                               AdmEntityActionFactory<Device, Integer, DeviceResource, DeviceEditorPresenter> admEntityActionFactory,
                               GridContentMenuHelper<Device, Integer, DeviceResource, DeviceEditorPresenter> gridContentMenuHelper,
                               AdmMessages admMessages) {
        super(eventBus, view, Device.class, resourceDelegate, properties);
        this.view = view;
        this.admEntityActionFactory = admEntityActionFactory;
        this.gridContentMenuHelper = gridContentMenuHelper;
        this.admMessages = admMessages;
    }

    @Override
    protected void makeContextMenu() {
        // Base items are added first, so the separator and the device entries always sit below
        // them.
        super.makeContextMenu();
        GridContextMenu gridContextMenu = view.getGridContextMenu();
        gridContextMenu.addSeparator();
        // A new, empty submenu; the helper fills it before it is attached to the main menu.
        GridContextMenu commandSubmenu = new GridContextMenu();
        handlerRegistrations.addAll(gridContentMenuHelper.createCommandsSubMenu(commandSubmenu, this, admEntityActionFactory));
        gridContextMenu.addMenuItem(admMessages.contextMenu_commandsSubmenu(), commandSubmenu);
        // The update-state item's registration joins the others in handlerRegistrations.
        handlerRegistrations.add(gridContextMenu.addMenuItem(new EntityAction() {
            @Override
            public void execute() {
                // Nothing is sent when the item is clicked; the request waits for the user's
                // answer.
                ConfirmMessageBox confirm = new ConfirmMessageBox(admMessages.warning(), admMessages.message_onUpdateState());
                confirm.addDialogHideHandler(event -> {
                    // Only the YES button starts the request; NO, or closing the box any other
                    // way, sends nothing.
                    if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                        // Ids are read when YES is pressed, so the selection at that moment is
                        // what is sent: with rows of ids 4, 7 and 9 selected, updateState receives
                        // [4, 7, 9] in getSelected order.
                        resourceDelegate.withCallback(new RestCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                            }

                            @Override
                            public void onFailure(Throwable caught) {
                            }
                        }).updateState(getSelected().stream().map(Device::getId).collect(Collectors.toList()));
                    }
                });
                // show does not block; the hide handler above runs later, when the box closes.
                confirm.show();
            }

            @Override
            public String getTextName() {
                return admMessages.gridContextMenu_updateDeviceState();
            }
        }));
    }
}
