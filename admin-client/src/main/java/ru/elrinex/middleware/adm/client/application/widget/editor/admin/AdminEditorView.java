/*
 * Editing form for an Admin. The driver binds login, full name, active, global and provider to the
 * admin's properties. The two password fields are marked Editor.Ignore, so the driver does not
 * copy them into the bean; the presenter reads them through getNewPin instead. Validators are
 * added when the view is attached. Through the view interface the presenter can also clear the
 * password pair and enable or disable the global check box.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.admin;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.MinLengthValidator;

import ru.elrinex.gxt.client.ui.form.validator.CompareEqualsValidator;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorViewWithUiHandlers;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.ProviderComboBox;
import ru.elrinex.middleware.adm.client.application.util.EntityPasswordUtils;
import ru.elrinex.middleware.adm.client.application.widget.editor.admin.validate.GlobalAdminProviderValidator;
import ru.elrinex.middleware.model.Admin;

public class AdminEditorView
        extends AbstractEditorViewWithUiHandlers<Admin, Integer, AdminEditorUiHandlers>
        implements AdminEditorPresenter.MyView {

    @Inject
    AdminEditorView(Binder uiBinder,
                EventBus eventBus,
                Driver driver,
                ProviderComboBox provider,
                AdmMessages messages) {
        super(eventBus, driver);
        // UiBinder uses this injected combo box as the provider field, so it must be set before
        // createAndBindUi.
        this.provider = provider;
        this.messages = messages;

        initWidget(uiBinder.createAndBindUi(this));

        // Initialized after binding so the driver sees the filled UiFields.
        driver.initialize(this);
    }

    @Override
    protected void onAttach() {
        // Validators are added here, after the fields have been bound by the constructor.
        super.onAttach();

        // validators
        addValidators();
    }

    @Override
    public String getWindowHeading(Admin entity) {
        if(entity.getId() == null) {
            return messages.newAdmin();
        } else {
            // Unsaved admins, with a null id, get the "new admin" text. An admin with id 3 gets
            // the admin label, then "[3]: " and the full name.
            return messages.admin() + "[" + entity.getId() + "]: " + entity.getAdminFullname();
        }
    }

    private void addValidators() {
        // шаблон для валидации пароля
        newPassword.addValidator(new MinLengthValidator(4));
        // The confirmation field is checked against newPassword and reports the given mismatch
        // message.
        confirmPassword.addValidator(new CompareEqualsValidator(newPassword, messages.adminEditor_passwordMatchError()));

        // The provider check receives the global check box and its own error message, so its
        // result can take the global flag into account.
        provider.addValidator(new GlobalAdminProviderValidator(global, messages.admin_globalValidateErrorMessage()));
    }

    @Override
    public String getNewPin() {
        // Returns the typed text only when EntityPasswordUtils.isValid accepts the pair of fields;
        // otherwise the caller gets null.
        if (EntityPasswordUtils.isValid(newPassword, confirmPassword))
            return newPassword.getText();
        else
            return null;
    }

    @Override
    public void clearPinField() {
        // Both fields are cleared together so the confirmation never keeps a value without a
        // password.
        newPassword.clear();
        confirmPassword.clear();
    }

    @Override
    public void enableGlobalCheckBox(boolean isEnabled) {
        global.setEnabled(isEnabled);
    }

    interface Binder extends UiBinder<Widget, AdminEditorView> {}

    interface Driver extends SimpleBeanEditorDriver<Admin, AdminEditorView> {}

    /**
     * Localized text for the saving mask.
     */
    public String getMaskMessage() {
        return messages.savingMaskText();
    }

    // UI bindings
    @UiField(provided = true)
    ProviderComboBox provider;

    @UiField
    TextField login;

    @UiField
    TextField adminFullname;

    @UiField
    CheckBox active;

    @UiField
    CheckBox global;

    // PIN/PUK
    @Editor.Ignore
    @UiField
    PasswordField newPassword;

    @Editor.Ignore
    @UiField
    PasswordField confirmPassword;

    // services
    protected AdmMessages messages;

}
