/*
 * Editing form for an AccountTag. UiBinder builds the widget with a name text field and an
 * injected provider combo box. The bean editor driver then maps these fields onto the tag's
 * properties of the same names.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.account_tag;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.ProviderComboBox;
import ru.elrinex.middleware.model.AccountTag;

public class AccountTagEditorView extends AbstractEditorView<AccountTag, Integer> {

    @Inject
    AccountTagEditorView(Binder uiBinder,
                         EventBus eventBus,
                         Driver driver,
                         AdmMessages messages,
                         ProviderComboBox provider) {
        super(eventBus, driver);
        this.messages = messages;
        // provider is a provided UiField, so UiBinder uses this instance instead of creating one;
        // it must be assigned before createAndBindUi runs.
        this.provider = provider;

        initWidget(uiBinder.createAndBindUi(this));

        // The driver is initialized only after binding, because the fields it edits are null until
        // UiBinder fills them.
        driver.initialize(this);
    }

    @Override
    public String getWindowHeading(AccountTag entity) {
        // A null id marks an unsaved tag and gets the "new tag" text. Otherwise a tag with id 5
        // named "VIP" gets the tag label followed by "[5]: VIP". The entity itself must not be
        // null.
        if(entity.getId() == null) {
            return messages.newTag();
        } else {
            return messages.tag() + "[" + entity.getId() + "]: " + entity.getName();
        }
    }

    interface Binder extends UiBinder<Widget, AccountTagEditorView> {}

    interface Driver extends SimpleBeanEditorDriver<AccountTag, AccountTagEditorView> {}

    @UiField
    TextField name;

    @UiField(provided = true)
    ProviderComboBox provider;

    // service
    protected AdmMessages messages;
}
