/*
 * Edits one DeviceTag (its name and provider) in the AbstractEditorView frame. The injected
 * provider box is stored and the layout bound, and only then is the driver started, so the driver
 * finds both fields already built.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.device_tag;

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
import ru.elrinex.middleware.model.DeviceTag;

public class DeviceTagEditorView extends AbstractEditorView<DeviceTag, Integer> {

	interface Binder extends UiBinder<Widget, DeviceTagEditorView> {
	}

	interface Driver extends SimpleBeanEditorDriver<DeviceTag, DeviceTagEditorView> {
	}

	@UiField
	TextField name;

	@UiField(provided = true)
	ProviderComboBox provider;

	protected AdmMessages messages;

	@Inject
	DeviceTagEditorView(final Binder uiBinder, final EventBus eventBus, final Driver driver,
			final AdmMessages messages, final ProviderComboBox provider) {
		super(eventBus, driver);

		this.messages = messages;
		// Set before binding because the provider field is provided, so the binder takes this
		// instance rather than building one.
		this.provider = provider;

		initWidget(uiBinder.createAndBindUi(this));
		driver.initialize(this);
	}

	@Override
	public String getWindowHeading(DeviceTag entity) {
		if (entity.getId() == null) {
			return messages.newTag();
		} else {
			// For a tag with id 5 named Sports the heading is tag() followed by "[5]: Sports".
			return messages.tag() + "[" + entity.getId() + "]: " + entity.getName();
		}
	}

}
