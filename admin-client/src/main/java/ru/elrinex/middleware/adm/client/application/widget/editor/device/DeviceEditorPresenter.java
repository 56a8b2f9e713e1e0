/*
 * Edits one Device and shows that device's commands in a nested grid presenter. The grid is placed
 * in SLOT_COMMAND on bind. Every edit points the grid at the device being edited and filters it to
 * that device. An account editor that opens this one registers itself through
 * setAccountEditorPresenter, and after each save that account editor reloads, but only while it
 * holds an account id.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.device;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.gwtplatform.mvp.client.View;
import com.gwtplatform.mvp.client.presenter.slots.SingleSlot;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.application.widget.editor.account.AccountEditorPresenter;
import ru.elrinex.middleware.adm.client.application.widget.grid.CommandGridPresenter;
import ru.elrinex.middleware.adm.client.data.properties.DeviceProperties;
import ru.elrinex.middleware.api.admin.resource.DeviceResource;
import ru.elrinex.middleware.model.Device;

/**
 * Edits one Device in a popup and hosts the device's command grid in SLOT_COMMAND. Opened from an
 * account editor, a save reloads that account's editor so its device list shows the change.
 */
public class DeviceEditorPresenter extends AbstractEditorPresenter<Device, Integer, DeviceResource> {

    public interface MyView extends View {
        Integer getDeviceId();
    }

    /**
     * Holds the one CommandGridPresenter; where the slot is drawn is up to the view.
     */
    public static final SingleSlot<CommandGridPresenter> SLOT_COMMAND = new SingleSlot<>();

    private final CommandGridPresenter commandGridPresenter;
    /**
     * Null unless set. Once set, it stays until it is replaced, so later saves keep reloading the
     * same account editor.
     */
    private AccountEditorPresenter accountEditorPresenter;

    @Inject
    public DeviceEditorPresenter(EventBus eventBus, DeviceEditorView view, ResourceDelegate<DeviceResource> resourceDelegate,
                                 DeviceProperties properties, CommandGridPresenter commandGridPresenter) {
        super(eventBus, view, Device.class, resourceDelegate, properties);
        this.commandGridPresenter = commandGridPresenter;
    }

    @Override
    protected void onBind() {
        super.onBind();
        // Placed once per bind rather than once per edit; edit only retargets the same grid.
        setInSlot(SLOT_COMMAND, commandGridPresenter);
    }

    @Override
    public void edit(Device entity) {
        super.edit(entity);
        // Both calls receive the edited device, including a new one that has no id yet.
        commandGridPresenter.setParentEntity(entity);
        commandGridPresenter.filterGridByParentEntity(entity);
    }

    public void setAccountEditorPresenter(AccountEditorPresenter accountEditorPresenter) {
        this.accountEditorPresenter = accountEditorPresenter;
    }

    @Override
    public void postSaveEntity(Device result) {
        super.postSaveEntity(result);
        // The cast requires the account editor's view to be an AccountEditorPresenter.MyView. With
        // a null account id nothing is reloaded.
        if (accountEditorPresenter != null
                && ((AccountEditorPresenter.MyView) accountEditorPresenter.getView()).getAccountId() != null) {
            accountEditorPresenter.reload();
        }
    }
}
