/*
 * Popup window whose button and Enter key both call the presenter's login with the current field
 * values. Any earlier message is cleared first. The presenter writes replies back through
 * showMessage.
 */
package ru.elrinex.middleware.adm.client.application.login;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.widget.WindowViewWithUiHandlers;

/**
 * Modal login window. Enter in either field logs in too.
 */
public class LoginView extends WindowViewWithUiHandlers<LoginUiHandlers> implements LoginPresenter.MyView {

    interface Binder extends UiBinder<Widget, LoginView> {
    }

    @UiField
    TextField login;
    @UiField
    PasswordField password;
    @UiField
    Label message;
    @UiField
    TextButton loginButton;

    @Inject
    LoginView(EventBus eventBus, Binder uiBinder) {
        super(eventBus);
        initWidget(uiBinder.createAndBindUi(this));
    }

    @Override
    public void showMessage(String text) {
        message.setText(text);
    }

    @UiHandler("loginButton")
    void onLogin(SelectEvent event) {
        login();
    }

    @UiHandler({"login", "password"})
    void onKeyDown(KeyDownEvent event) {
        // Only Enter logs in; any other key just edits the field.
        if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
            login();
        }
    }

    private void login() {
        // Cleared first, so an old error does not stand beside a new attempt while it is pending.
        message.setText("");
        // getCurrentValue reads the text as it is now, so Enter works without the field losing
        // focus first.
        getUiHandlers().login(login.getCurrentValue(), password.getCurrentValue());
    }
}
