/*
 * Editing form for a CasConfig: a name field, a CAS type combo box, and a grid of its options, all
 * bound by the driver to the config's properties. Before UiBinder runs, the options grid gets row
 * editing, with text field editors for the name and value columns. The grid supplies a row check
 * and a factory for new rows. Each new option is linked to the config taken from the editor.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.cas_config;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.EmptyValidator;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.gxt.client.ui.grid.RowEditingImprovedGrid;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.CasTypeComboBox;
import ru.elrinex.middleware.adm.client.application.ui.grid.CasConfigOptionGrid;
import ru.elrinex.middleware.model.CasConfig;
import ru.elrinex.middleware.model.CasConfigOption;

public class CasConfigEditorView extends AbstractEditorView<CasConfig, Integer> {

    @Inject
    CasConfigEditorView(Binder uiBinder,
                        EventBus eventBus,
                        Driver driver,
                        CasTypeComboBox casType,
                        Provider<TextField> textFieldProvider,
                        CasConfigOptionGrid options,
                        AdmMessages messages) {
        super(eventBus, driver);
        this.casType = casType;
        this.messages = messages;
        this.options = options;
        // options and textFieldProvider must be assigned before initCasConfigOptionGridEditing
        // reads them. options is also a provided UiField, so the same grid instance is later
        // placed by UiBinder.
        this.textFieldProvider = textFieldProvider;

        initCasConfigOptionGridEditing();

        initWidget(uiBinder.createAndBindUi(this));

        driver.initialize(this);
    }

    /**
     * Two text fields are requested from the provider, one editor per column, and blank input is
     * disallowed in both.
     */
    private void initCasConfigOptionGridEditing() {

        final TextField nameTextField = textFieldProvider.get();
        final TextField valueTextField = textFieldProvider.get();

        nameTextField.setAllowBlank(false);
        valueTextField.setAllowBlank(false);

        RowEditingImprovedGrid<CasConfigOption> casConfigGridEditing = new RowEditingImprovedGrid<CasConfigOption>(options) {
            @Override
            public boolean validate(CasConfigOption entity) {
                // Both checks always run and their results are collected, then the row passes only
                // if every one is true. EmptyValidator returns null when it finds no error, so
                // name "host" with an empty value gives [true, false] and the row fails.
                List<Boolean> validates = new ArrayList<>();
                EmptyValidator<String> nameTextEmptyValidator = new EmptyValidator<>();
                validates.add(nameTextEmptyValidator.validate(nameTextField, entity.getName()) == null);

                EmptyValidator<String> valueTextEmptyValidator = new EmptyValidator<>();
                validates.add(valueTextEmptyValidator.validate(valueTextField, entity.getValue()) == null);

                return validates.stream().allMatch(x -> x);
            }

            @Override
            public CasConfigOption createEntity() {
                // The new option's casConfig is set to the entity returned by driverFlushEntity,
                // which reflects the form's current state.
                CasConfig casConfig = CasConfigEditorView.this.driverFlushEntity();
                CasConfigOption casConfigOption = new CasConfigOption();
                casConfigOption.setCasConfig(casConfig);
                return casConfigOption;
            }
        };

        // Links each column of the options grid to its own editor field for inline row editing.
        casConfigGridEditing.addEditor(options.getNameColumnConfig(), nameTextField);
        casConfigGridEditing.addEditor(options.getValueColumnConfig(), valueTextField);

    }

    @Override
    public String getWindowHeading(CasConfig entity) {
        if(entity.getId() == null) {
            return messages.newCasConfig();
        } else {
            // A null id gives the "new config" text. A config with id 4 named "main" gives the
            // config label followed by "[4]: main".
            return messages.casConfig() + "[" + entity.getId() + "]: " + entity.getName();
        }
    }

    interface Binder extends UiBinder<Widget, CasConfigEditorView> {}

    interface Driver extends SimpleBeanEditorDriver<CasConfig, CasConfigEditorView> {
    }

    @UiField
    TextField name;

    @UiField(provided = true)
    CasTypeComboBox casType;

    @UiField(provided = true)
    CasConfigOptionGrid options;

    // service
    protected AdmMessages messages;
    /**
     * Kept so the grid editing setup can obtain its two editor fields.
     */
    protected Provider<TextField> textFieldProvider;
}
