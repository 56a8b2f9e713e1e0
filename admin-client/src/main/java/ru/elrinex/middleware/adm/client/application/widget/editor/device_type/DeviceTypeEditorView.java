/*
 * Edits one DeviceType: its deviceType text, two check boxes and a provisioning scheme chosen from
 * an injected combo box. The constructor stores the combo box before binding the layout, since the
 * binder uses that instance. It initializes the driver last so the driver can reach every bound
 * field. edit passes straight to the inherited editor.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.device_type;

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
import ru.elrinex.middleware.adm.client.application.ui.form.provisioning.ProvisioningSchemeComboBox;
import ru.elrinex.middleware.model.DeviceType;

public class DeviceTypeEditorView extends AbstractEditorView<DeviceType, Integer> {

	interface Binder extends UiBinder<Widget, DeviceTypeEditorView> {
	}

	/**
	 * Its generated implementation pairs each field below with the DeviceType property of the same
	 * name.
	 */
	interface Driver extends SimpleBeanEditorDriver<DeviceType, DeviceTypeEditorView> {
	}

	@UiField
	TextField deviceType;

	@UiField
	CheckBox allowQuickDeviceBind;

	@UiField
	CheckBox mpFourEnabled;

	@UiField(provided = true)
	ProvisioningSchemeComboBox provisioningScheme;

	protected AdmMessages messages;

	@Inject
	DeviceTypeEditorView(final Binder uiBinder, final EventBus eventBus, final Driver driver,
			final AdmMessages messages, final ProvisioningSchemeComboBox provisioningScheme) {
		super(eventBus, driver);

		this.messages = messages;
		this.provisioningScheme = provisioningScheme;

		initWidget(uiBinder.createAndBindUi(this));
		driver.initialize(this);
	}

	@Override
	public void edit(DeviceType deviceType) {
		super.edit(deviceType);
	}

	@Override
	public String getWindowHeading(DeviceType entity) {
		// A new type with a null id gets newDeviceType(); type 3 named STB gets deviceType()
		// followed by "[3]: STB".
		if (entity.getId() == null) {
			return messages.newDeviceType();
		} else {
			return messages.deviceType() + "[" + entity.getId() + "]: " + entity.getDeviceType();
		}
	}

}
