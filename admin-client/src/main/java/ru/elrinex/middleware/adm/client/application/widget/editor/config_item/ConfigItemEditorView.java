/*
 * Edits a ConfigItem's name and value in a GWT/GXT form. The UiBinder layout and the bean editor
 * driver are both injected. The constructor hands the driver to the base editor view, builds and
 * binds the widget tree, and then initializes the driver against this view, so the name and value
 * fields map onto the matching bean properties. The window heading tells unsaved items, which have
 * a null id, apart from stored ones.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.config_item;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.model.ConfigItem;

/**
 * Config item editor view
 */
public class ConfigItemEditorView extends AbstractEditorView<ConfigItem, Integer> {
    @UiField
    TextField name;
    @UiField
    TextField value;

    protected AdmMessages admMessages;

    @Inject
    ConfigItemEditorView(Binder uiBinder, EventBus eventBus, final Driver driver, AdmMessages admMessages) {
        super(eventBus, driver);

        this.admMessages = admMessages;
        super.initWidget(uiBinder.createAndBindUi(this));
        // Runs after createAndBindUi so that the UiBinder-created name and value fields exist when
        // the driver collects its sub-editors.
        driver.initialize(this);
    }

    @Override
    public String getWindowHeading(ConfigItem entity) {
        if (entity.getId() == null) {
            return admMessages.newConfig();
        } else {
            // For example, id 7 with the name "timeout" gives the config() text followed by "[7]:
            // timeout".
            return admMessages.config() + "[" + entity.getId() + "]: " + entity.getName();
        }
    }

    interface Binder extends UiBinder<Widget, ConfigItemEditorView> {}

    interface Driver extends SimpleBeanEditorDriver<ConfigItem, ConfigItemEditorView> {}

}
