/*
 * Defines the form that edits a MulticastMediaServer: id, name, the restricted-compatibility flag
 * and the list of compatible device types. It follows the same order of steps as the HTTP server
 * form. The injected dual-list field is stored in its provided field, UiBinder then builds the
 * widgets, and finally the Editor driver is initialized so that fields map to bean properties by
 * name.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.media.media_server.multicast_media_server;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.DeviceTypeDualListField;
import ru.elrinex.middleware.model.media.MulticastMediaServer;

public class MulticastMediaServerEditorView extends AbstractEditorView<MulticastMediaServer, Integer> {
	interface Binder extends UiBinder<Widget, MulticastMediaServerEditorView> {}
	interface Driver extends SimpleBeanEditorDriver<MulticastMediaServer, MulticastMediaServerEditorView> {}
	
	@UiField IntegerField id;
	@UiField TextField name;
	@UiField CheckBox deviceCompatibilityRestrictedPolicy;
	@UiField(provided = true) DeviceTypeDualListField compatibilityDeviceTypeList;

	protected AdmMessages messages;
	
	@Inject
	public MulticastMediaServerEditorView (Driver driver, EventBus eventBus, Binder binder,
			AdmMessages admMessages, DeviceTypeDualListField deviceTypeDualListField) {
		super(eventBus, driver);
		this.messages =  admMessages;
		// This must be assigned before createAndBindUi, because provided fields are not created by
		// UiBinder.
		compatibilityDeviceTypeList = deviceTypeDualListField;
		initWidget(binder.createAndBindUi(this));
		driver.initialize(this);
	}
	
	@Override
	public String getWindowHeading(MulticastMediaServer entity) {
		// An unsaved entity (null id) gets the new-server heading; otherwise the heading carries
		// the id and name, as in "Multicast " + label + "[3]: main".
		if (entity.getId() == null) {
			return "Multicast " + messages.new_media_server();
		}
		return "Multicast " + messages.media_mediaServer() + "[" + entity.getId() + "]: " + entity.getName();
	}
}
