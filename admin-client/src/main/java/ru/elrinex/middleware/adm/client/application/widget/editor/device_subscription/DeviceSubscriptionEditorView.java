/*
 * Edits one DeviceSubscription (tariff, device, start and stop dates) inside the editor frame that
 * AbstractEditorView supplies. The constructor stores the injected combo boxes and builds the
 * layout. It then starts the driver, which maps each field to the bean property of the same name,
 * and getWindowHeading titles the window.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.device_subscription;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.DateField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.DeviceComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.TarifComboBox;
import ru.elrinex.middleware.model.DeviceSubscription;

public class DeviceSubscriptionEditorView extends AbstractEditorView<DeviceSubscription, Integer> {

    interface Binder extends UiBinder<Widget, DeviceSubscriptionEditorView> {
    }

    /**
     * The generated driver copies values between a DeviceSubscription and the fields below,
     * matching them by name.
     */
    interface Driver extends SimpleBeanEditorDriver<DeviceSubscription, DeviceSubscriptionEditorView> {
    }

    @UiField(provided = true)
    TarifComboBox tarif;

    @UiField(provided = true)
    DeviceComboBox device;

    @UiField
    DateField start;

    @UiField
    DateField stop;

    protected AdmMessages messages;

    @Inject
    DeviceSubscriptionEditorView(final Binder uiBinder, final EventBus eventBus, final Driver driver,
                                 final TarifComboBox tarif, final DeviceComboBox device, final AdmMessages messages) {
        super(eventBus, driver);
        // Provided fields must be set before createAndBindUi, which uses these instances instead
        // of creating its own.
        this.tarif = tarif;
        this.device = device;
        // The inherited save button is hidden in this editor.
        saveButton.hide();
        this.messages = messages;
        initWidget(uiBinder.createAndBindUi(this));
        driver.initialize(this);
    }

    @Override
    public String getWindowHeading(DeviceSubscription deviceSubscription) {
        // A null id means the subscription is not yet saved; a saved one with id 12 gets
        // deviceSubscription() followed by "[12]".
        if (deviceSubscription.getId() == null) {
            return messages.newDeviceSubscription();
        } else {
            return messages.deviceSubscription() + "[" + deviceSubscription.getId() + "]";
        }
    }

}
