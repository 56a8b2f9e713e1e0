/*
 * Editing form for a CasServer. The driver binds the name, authKey and remoteAddress text fields
 * and the enabled check box to the server's properties of the same names. The window heading is
 * built from the server's id and name.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.cas_server;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.model.CasServer;

public class CasServerEditorView extends AbstractEditorView<CasServer, Integer> {

    @Inject
    CasServerEditorView(Binder uiBinder,
                      EventBus eventBus,
                      Driver driver,
                      AdmMessages messages) {
        super(eventBus, driver);
        this.messages = messages;

        initWidget(uiBinder.createAndBindUi(this));

        // Runs after createAndBindUi so the driver binds fields that UiBinder has already created.
        driver.initialize(this);
    }

    @Override
    public String getWindowHeading(CasServer entity) {
        if(entity.getId() == null) {
            return messages.newCasServer();
        } else {
            // A null id marks an unsaved server. A server with id 1 named "cas1" shows the server
            // label followed by "[1]: cas1".
            return messages.casServer() + "[" + entity.getId() + "]: " + entity.getName();
        }
    }

    interface Binder extends UiBinder<Widget, CasServerEditorView> {}

    interface Driver extends SimpleBeanEditorDriver<CasServer, CasServerEditorView> {
    }

    @UiField
    TextField name;

    @UiField
    TextField authKey;

    @UiField
    TextField remoteAddress;

    @UiField
    CheckBox enabled;

    // service
    protected AdmMessages messages;

}
