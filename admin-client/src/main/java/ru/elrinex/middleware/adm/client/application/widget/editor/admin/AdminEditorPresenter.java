/*
 * Edits one Admin and, when a PIN was typed, saves the admin and PIN together instead of doing the
 * plain save. The constructor asks the system resource for server info once and enables the global
 * check box only if that info reports global. saveEntity reads the PIN from the view. With no PIN
 * the base class saves; otherwise an AdminDto goes to saveWithPassword, and a success clears the
 * PIN field before the result is passed to postSaveEntity.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.admin;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.gwtplatform.mvp.client.HasUiHandlers;
import com.gwtplatform.mvp.client.View;

import ru.elrinex.gxt.client.dispatch.rest.RestCallback;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.AdminProperties;
import ru.elrinex.middleware.api.admin.dto.AdminDto;
import ru.elrinex.middleware.api.admin.resource.AdminResource;
import ru.elrinex.middleware.api.admin.resource.SystemResource;
import ru.elrinex.middleware.api.admin.type.ServerInfoResponse;
import ru.elrinex.middleware.model.Admin;

/**
 * Edits one Admin in a popup. A new PIN typed twice is saved with the admin (POST /admin/password);
 * only a global admin may make another admin global.
 */
public class AdminEditorPresenter extends AbstractEditorPresenter<Admin, Integer, AdminResource>
        implements AdminEditorUiHandlers {

    public interface MyView extends View, HasUiHandlers<AdminEditorUiHandlers> {
        String getNewPin();

        void clearPinField();

        void enableGlobalCheckBox(boolean isEnabled);
    }

    /**
     * Kept with its concrete type so saveEntity can read the PIN, clear it and mask the window.
     */
    private final AdminEditorView view;

    @Inject
    public AdminEditorPresenter(EventBus eventBus, AdminEditorView view, ResourceDelegate<AdminResource> resourceDelegate,
                                AdminProperties properties, ResourceDelegate<SystemResource> systemResourceDelegate) {
        super(eventBus, view, Admin.class, resourceDelegate, properties);
        this.view = view;
        // Registers this presenter with the view as HasUiHandlers requires, although
        // AdminEditorUiHandlers declares no calls.
        view.setUiHandlers(this);
        systemResourceDelegate.withCallback(new RestCallback<ServerInfoResponse>() {
            @Override
            public void onSuccess(ServerInfoResponse serverInfo) {
                // Boolean.TRUE.equals treats a null global flag as false, so the box is enabled
                // only when the server answers true.
                view.enableGlobalCheckBox(Boolean.TRUE.equals(serverInfo.getGlobal()));
            }

            // A failed request is ignored, and the check box keeps the state the view gave it.
            @Override
            public void onFailure(Throwable caught) {
            }
        }).serverInfo();
    }

    @Override
    public void saveEntity(Admin entity) {
        String pin = view.getNewPin();
        // A null PIN from the view takes the ordinary save path of the base class.
        if (pin == null) {
            super.saveEntity(entity);
            return;
        }
        // The window is masked while the request runs. A failure only unmasks it and leaves the
        // PIN in the field for another try.
        view.mask(view.getMaskMessage());
        resourceDelegate.withCallback(new RestCallback<Admin>() {
            @Override
            public void onSuccess(Admin result) {
                // The PIN is cleared first, so a later save without a new PIN goes down the plain
                // path.
                view.clearPinField();
                postSaveEntity(result);
            }

            @Override
            public void onFailure(Throwable caught) {
                view.unmask();
            }
        }).saveWithPassword(new AdminDto(entity, pin));
    }
}
