/*
 * Edits one DvrServer: name, base URL and a default time-shift depth in seconds. After binding,
 * the three fields share one error handler and the driver is initialized. The base URL pattern
 * check is added in onAttach rather than in the constructor.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.dvr_server;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.IntegerSpinnerField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.error.ErrorHandler;
import com.sencha.gxt.widget.core.client.form.error.TitleErrorHandler;
import com.sencha.gxt.widget.core.client.form.validator.RegExValidator;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.model.dvrserver.DvrServer;

public class DvrServerEditorView extends AbstractEditorView<DvrServer, Integer> {

	interface Binder extends UiBinder<Widget, DvrServerEditorView> {
	}

	interface Driver extends SimpleBeanEditorDriver<DvrServer, DvrServerEditorView> {
	}

	@UiField
	TextField name;

	@UiField
	TextField baseUrl;

	@UiField
	IntegerSpinnerField defaultTimeShiftDepthSeconds;

	protected AdmMessages messages;

	@UiField
	VBoxLayoutContainer dvrServerContainer;

	@Inject
	DvrServerEditorView(final Binder uiBinder, final EventBus eventBus, final Driver driver,
			final AdmMessages messages) {
		super(eventBus, driver);

		this.messages = messages; // There is no "provided" widget

		Widget widget = uiBinder.createAndBindUi(this);
		initWidget(widget);

		// Built on the bound root widget, so it can only come after createAndBindUi; all three
		// fields report their validation errors through this one handler.
		ErrorHandler errorHandler = new TitleErrorHandler(widget);
		name.setErrorSupport(errorHandler);
		baseUrl.setErrorSupport(errorHandler);
		defaultTimeShiftDepthSeconds.setErrorSupport(errorHandler);

		driver.initialize(this);
	}

	@Override
	public String getWindowHeading(DvrServer entity) {
		if (entity.getId() == null) {
			return messages.newDvrServer();
		} else {
			// Server 2 named Main gives dvrServer() followed by "[2]: Main".
			return messages.dvrServer() + "[" + entity.getId() + "]: " + entity.getName();
		}
	}

	@Override
	protected void onAttach() {
		super.onAttach();
		// Validators are added here, on each attach, not in the constructor.
		this.addValidators();
	}

	private void addValidators() {
		baseUrl.addValidator(new RegExValidator(
				"^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]", messages.url_validate_failed()));
	}

}
