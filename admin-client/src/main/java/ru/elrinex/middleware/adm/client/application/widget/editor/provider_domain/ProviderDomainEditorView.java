/*
 * Builds the provider domain window from a UiBinder template and an injected provider combo box,
 * then initializes the editor driver over the bound fields. Headings distinguish a new domain from
 * a saved one.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.provider_domain;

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
import ru.elrinex.middleware.model.ProviderDomain;

/**
 * Editor window for a ProviderDomain: the host name and its provider. The driver binds both fields
 * to the domain's properties of the same names.
 */
public class ProviderDomainEditorView extends AbstractEditorView<ProviderDomain, Integer> {

    /**
     * The provider combo box comes from injection, while the domain text field is created by the
     * template.
     */
    @Inject
    ProviderDomainEditorView(Binder uiBinder,
                             EventBus eventBus,
                             Driver driver,
                             AdmMessages messages,
                             ProviderComboBox provider) {
        // The event bus and driver go to the base view before binding.
        super(eventBus, driver);
        this.messages = messages;
        // Must be assigned before createAndBindUi, because a provided UiField is used as it stands.
        this.provider = provider;

        initWidget(uiBinder.createAndBindUi(this));

        // Runs after binding so the driver sees the bound sub-editor fields.
        driver.initialize(this);
    }

    /**
     * For id 5 and domain "tv.example", the heading is providerDomain() followed by "[5]:
     * tv.example".
     */
    @Override
    public String getWindowHeading(ProviderDomain entity) {
        if (entity.getId() == null) {
            // A null id means the domain has not been saved yet.
            return messages.newProviderDomain();
        } else {
            return messages.providerDomain() + "[" + entity.getId() + "]: " + entity.getDomain();
        }
    }

    /**
     * UiBinder for the template; it fills the fields by name.
     */
    interface Binder extends UiBinder<Widget, ProviderDomainEditorView> {}

    /**
     * Driver binding domain and provider to the entity's properties.
     */
    interface Driver extends SimpleBeanEditorDriver<ProviderDomain, ProviderDomainEditorView> {}

    @UiField
    TextField domain;

    /**
     * Injected and assigned in the constructor.
     */
    @UiField(provided = true)
    ProviderComboBox provider;

    // service
    protected AdmMessages messages;
}
