/*
 * Collects recipient ids from the command editor's parent entities and picks the recipient type
 * from its parent entity class. It then masks the editor and posts the editor's commands through
 * the command REST delegate. The caller's callback receives the Boolean reply; nothing in this
 * class removes the mask.
 */
package ru.elrinex.middleware.adm.client.action;

import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.elrinex.gxt.client.action.EntityAction;
import ru.elrinex.gxt.client.dispatch.rest.RestCallback;
import ru.elrinex.middleware.adm.client.application.widget.editor.command.CommandEditorPresenter;
import ru.elrinex.middleware.api.admin.resource.CommandResource;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.Provider;

/**
 * Sends the command editor's commands to every device of its parent entities (POST
 * /command/send/{recipient_type}?ids). Nothing is sent while the form has errors.
 */
public class SendCommandsListAction implements EntityAction {

    private final CommandEditorPresenter presenter;
    private final ResourceDelegate<CommandResource> resourceDelegate;
    private final String textName;
    /**
     * Handed to the delegate on every send; it receives the server's Boolean reply.
     */
    private final RestCallback<Boolean> callback;

    public SendCommandsListAction(CommandEditorPresenter presenter, ResourceDelegate<CommandResource> resourceDelegate,
                                  String textName, RestCallback<Boolean> callback) {
        this.presenter = presenter;
        this.resourceDelegate = resourceDelegate;
        this.textName = textName;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // A form error stops the action before anything is masked or sent.
        if (presenter.hasError()) {
            return;
        }
        // A single parent entity takes precedence over the parent list, as for the channel list.
        Object parentEntity = presenter.getParentEntity();
        List<?> parentEntities = parentEntity != null ? Collections.singletonList(parentEntity) : presenter.getParentEntities();
        Class<?> parentEntityClass = presenter.getParentEntityClass();
        String recipientType;
        List<Integer> ids = new ArrayList<>();
        // Each entity is cast by the editor's parent entity class, not its own, so every entity in
        // the list must be of that class. Example: with Device.class, devices with ids 4 and 9
        // give ids [4, 9].
        for (Object entity : parentEntities) {
            if (parentEntityClass == Account.class) {
                ids.add(((Account) entity).getId());
            } else if (parentEntityClass == Device.class) {
                ids.add(((Device) entity).getId());
            } else if (parentEntityClass == DeviceType.class) {
                ids.add(((DeviceType) entity).getId());
            } else if (parentEntityClass == Provider.class) {
                ids.add(((Provider) entity).getId());
            }
        }
        // Account, Device and DeviceType map to their own path values. Any other class, Provider
        // included, is sent as "provider".
        if (parentEntityClass == Account.class) {
            recipientType = "account";
        } else if (parentEntityClass == Device.class) {
            recipientType = "device";
        } else if (parentEntityClass == DeviceType.class) {
            recipientType = "device_type";
        } else {
            recipientType = "provider";
        }
        // The mask goes on before the request goes out, with the action's text as its message.
        presenter.mask(textName);
        // One request carries the type, the ids and all the editor's commands, e.g. "device", [4,
        // 9] and the command list.
        resourceDelegate.withCallback(callback).send(recipientType, ids, presenter.getCommands());
    }

    @Override
    public String getTextName() {
        return textName;
    }
}
