/*
 * Edits a TarifTag through the editor driver, with a name field, main and enabled check boxes, and
 * an injected provider combo box. The window heading uses a different message for an unsaved tag
 * than for a saved one.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.tarif_tag;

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
import ru.elrinex.middleware.adm.client.application.ui.form.ProviderComboBox;
import ru.elrinex.middleware.model.TarifTag;

public class TarifTagEditorView extends AbstractEditorView<TarifTag, Integer> {

    @UiField
    TextField name;

    @UiField
    CheckBox main;

    @UiField
    CheckBox enabled;

    /**
     * Provided field, so the injected combo box is assigned before createAndBindUi.
     */
    @UiField(provided = true)
    ProviderComboBox provider;

    protected AdmMessages messages;

    interface Binder extends UiBinder<Widget, TarifTagEditorView> {
    }
    interface Driver extends SimpleBeanEditorDriver<TarifTag, TarifTagEditorView> {
    }

    @Inject
    TarifTagEditorView(final Binder binder, final EventBus eventBus,
                       final Driver driver, AdmMessages admMessages, ProviderComboBox comboBox) {
        super(eventBus, driver);
        messages = admMessages;
        provider = comboBox;
        // The template is bound before driver.initialize, which needs the fields.
        initWidget(binder.createAndBindUi(this));
        driver.initialize(this);
    }

    @Override
    public String getWindowHeading(TarifTag entity) {
        // With a null id this returns early; otherwise, for id 5 and name "HD", the heading is
        // messages.tarifTag() followed by "[5]: HD".
        if (entity.getId() == null) {
            return messages.newTarifTags();
        }
        return messages.tarifTag()
                + "[" + entity.getId() + "]: " + entity.getName();
    }

}
