/*
 * Editing form for an AgeGroup, with an integer spinner for age and a text field for caption. The
 * driver binds both to the group's properties of the same names. Errors from both fields are
 * reported through one TitleErrorHandler built on the root widget.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.age_group;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.IntegerSpinnerField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.error.ErrorHandler;
import com.sencha.gxt.widget.core.client.form.error.TitleErrorHandler;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.model.AgeGroup;

public class AgeGroupEditorView extends AbstractEditorView<AgeGroup, Integer> {

    @Inject
    AgeGroupEditorView(Binder uiBinder,
                         EventBus eventBus,
                         Driver driver,
                         AdmMessages messages) {
        super(eventBus, driver);
        this.messages = messages;

        // The root is kept in a local variable because the error handler is created on it after
        // initWidget.
        Widget root = uiBinder.createAndBindUi(this);
        initWidget(root);

        // инициализация всплывающих подсказок об ошибках
        ErrorHandler eh = new TitleErrorHandler(root);
        // This can only run after createAndBindUi, since caption and age are null before binding.
        // Both fields share the same handler.
        caption.setErrorSupport(eh);
        age.setErrorSupport(eh);

        // Runs last so the driver binds the fields already created by UiBinder.
        driver.initialize(this);

    }

    @Override
    public String getWindowHeading(AgeGroup entity) {
        if(entity.getId() == null) {
            return messages.newAgeGroup();
        } else {
            // A null id means the group is unsaved. A group with id 2 shows the age group label,
            // then "[2]: " and its caption.
            return messages.ageGroup() + "[" + entity.getId() + "]: " + entity.getCaption();
        }
    }

    interface Binder extends UiBinder<Widget, AgeGroupEditorView> {}

    interface Driver extends SimpleBeanEditorDriver<AgeGroup, AgeGroupEditorView> {
    }

    @UiField
    IntegerSpinnerField age;

    @UiField
    TextField caption;

    // service
    protected AdmMessages messages;

}
