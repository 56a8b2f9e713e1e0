package ru.elrinex.middleware.adm.client.application.widget.editor.channel_type;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.model.ChannelType;

public class ChannelTypeEditorView extends AbstractEditorView<ChannelType, Integer> {

	interface Binder extends UiBinder<Widget, ChannelTypeEditorView> {
	}

	interface Driver extends SimpleBeanEditorDriver<ChannelType, ChannelTypeEditorView> {
	}

	@UiField
	TextField name;

	protected AdmMessages messages;

	@Inject
	public ChannelTypeEditorView(EventBus eventBus, Driver driver, Binder binder, AdmMessages messages) {
		super(eventBus, driver);
		this.messages = messages;
		// The UiBinder must create the fields before driver.initialize, because the driver binds
		// to the "name" sub-editor at that point.
		initWidget(binder.createAndBindUi(this));
		driver.initialize(this);
	}

	@Override
	public String getWindowHeading(ChannelType entity) {
		// A null id marks an unsaved entity. Otherwise the heading reads, for example,
		// "<channelType>[7]: Sports".
		if (entity.getId() == null) {
			return messages.newChannelType();
		} else {
			return messages.channelType() + "[" + entity.getId() + "]: " + entity.getName();
		}
	}
}
