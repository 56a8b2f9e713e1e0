/*
 * Edits a person role that has a single name field, bound by the GWT editor driver. Its heading
 * depends on whether the role has been saved yet.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.vod.person_role;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.model.vod.PersonRole;

public class PersonRoleEditorView extends AbstractEditorView<PersonRole, Integer> {

    @UiField
    TextField name;

    protected AdmMessages messages;

    @Inject
    PersonRoleEditorView(Binder binder, EventBus eventBus, Driver driver, AdmMessages messages) {
        super(eventBus, driver);
        this.messages = messages;
        // createAndBindUi fills the name field before driver.initialize registers it as a
        // sub-editor.
        initWidget(binder.createAndBindUi(this));
        driver.initialize(this);
    }

    @Override
    public String getWindowHeading(PersonRole entity) {
        // A null id means an unsaved role, which gets the plain new-role heading.
        if (entity.getId() == null) {
            return messages.newPersonRole();
        }

        // For example, id 3 and name Actor give the personRole message followed by [3]: Actor.
        return messages.personRole() + '[' + entity.getId() + "]: " + entity.getName();
    }

    interface Binder extends UiBinder<Widget, PersonRoleEditorView> {
    }

    interface Driver extends SimpleBeanEditorDriver<PersonRole, PersonRoleEditorView> {
    }
}
