/*
 * Defines the form that edits an HttpMediaServer. UiBinder builds its widgets, and the GWT Editor
 * driver links each @UiField to the bean property of the same name, so field names must match
 * those properties. The constructor first assigns the injected widgets to the provided fields,
 * then builds the UI, then initializes the driver. That order is required: UiBinder needs provided
 * fields set before createAndBindUi, and the driver needs the bound fields. getWindowHeading
 * builds the dialog title and uses a null id to tell an unsaved server apart.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.media.media_server.http_media_server;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.IntegerSpinnerField;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.DeviceTypeDualListField;
import ru.elrinex.middleware.adm.client.application.ui.form.HttpTypeProtocolComboBox;
import ru.elrinex.middleware.model.media.HttpMediaServer;

public class HttpMediaServerEditorView extends AbstractEditorView<HttpMediaServer, Integer> {
	interface Binder extends UiBinder<Widget, HttpMediaServerEditorView> {}
	interface Driver extends SimpleBeanEditorDriver<HttpMediaServer, HttpMediaServerEditorView> {}
	
	@UiField IntegerField id;
	@UiField TextField name;
	@UiField CheckBox deviceCompatibilityRestrictedPolicy;
	/**
	 * Marked provided, so UiBinder uses the injected instance assigned in the constructor instead
	 * of creating its own; it must be non-null before createAndBindUi runs.
	 */
	@UiField(provided = true) DeviceTypeDualListField compatibilityDeviceTypeList;

	/**
	 * Also provided, and so also set from the constructor argument before the UI is bound.
	 */
	@UiField(provided = true) HttpTypeProtocolComboBox httpType;
	
	@UiField TextField hostName;
	@UiField IntegerSpinnerField port;	
	@UiField TextField uriPrefix;
	
	protected AdmMessages messages;
	
	@Inject
	public HttpMediaServerEditorView (Driver driver, EventBus eventBus, Binder binder,
			AdmMessages admMessages, DeviceTypeDualListField deviceTypeDualListField,
			HttpTypeProtocolComboBox httpTypeProtocolComboBox) {
		super(eventBus, driver);
		this.messages =  admMessages;
		compatibilityDeviceTypeList = deviceTypeDualListField;
		httpType = httpTypeProtocolComboBox;
		initWidget(binder.createAndBindUi(this));
		driver.initialize(this);
	}
	
	@Override
	public String getWindowHeading(HttpMediaServer entity) {
		// A null id marks an entity not yet saved, so the heading shows only the new-server text.
		// For example, id 7 with name "edge" gives "HTTP " + label + "[7]: edge".
		if (entity.getId() == null) {
			return "HTTP " + messages.new_media_server();
		}
		return "HTTP " + messages.media_mediaServer() + "[" + entity.getId() + "]: " + entity.getName();
	}
}
