/*
 * Builds the colour scheme edit form: one text field for the name and one colour picker per colour
 * property. The constructor assigns every colour field from the ColorField provider, then builds
 * the template, makes it the widget and initializes the driver, in that order. The template places
 * the assigned pickers, and the driver needs every field in place. getWindowHeading titles the
 * window from the entity's id and name.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.provisioning_color_scheme;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.ui.form.color.ColorField;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.model.provisioning.ProvisioningColorScheme;

public class ProvisioningColorSchemeEditorView extends AbstractEditorView<ProvisioningColorScheme, Integer> {

	/**
	 * Generated template binder; every field marked provided must be assigned when createAndBindUi
	 * runs.
	 */
	interface Binder extends UiBinder<Widget, ProvisioningColorSchemeEditorView> {
	}

	/**
	 * Generated driver that pairs each field with the ProvisioningColorScheme property of the same
	 * name, so the field names must match the model's colour properties.
	 */
	interface Driver extends SimpleBeanEditorDriver<ProvisioningColorScheme, ProvisioningColorSchemeEditorView> {
	}

	/**
	 * Created by the template, unlike the colour fields.
	 */
	@UiField
	TextField name;

	/*
	 * One field per colour of ProvisioningColorScheme. ColorField has no default constructor, so
	 * the fields are provided (created by GIN) before createAndBindUi.
	 */
	@UiField(provided = true)
	ColorField mainColor;
	@UiField(provided = true)
	ColorField backgroundColor;
	@UiField(provided = true)
	ColorField contrastMainColor;
	@UiField(provided = true)
	ColorField contrastBackgroundColor;
	@UiField(provided = true)
	ColorField secondColor;
	@UiField(provided = true)
	ColorField onMainCasualColor;
	@UiField(provided = true)
	ColorField textOnMainCasualColor;
	@UiField(provided = true)
	ColorField textOnMainActiveColor;
	@UiField(provided = true)
	ColorField textOnMainDimmedColor;
	@UiField(provided = true)
	ColorField onBackgroundCasualColor;
	@UiField(provided = true)
	ColorField textOnBackgroundCasualColor;
	@UiField(provided = true)
	ColorField textOnBackgroundActiveColor;
	@UiField(provided = true)
	ColorField textOnBackgroundDimmedColor;
	@UiField(provided = true)
	ColorField wallpaperColor;
	@UiField(provided = true)
	ColorField fadeColor;
	@UiField(provided = true)
	ColorField additionalColor;
	@UiField(provided = true)
	ColorField extraBackgroundColor;
	@UiField(provided = true)
	ColorField bumperColor;
	@UiField(provided = true)
	ColorField headerColor;
	@UiField(provided = true)
	ColorField footerColor;
	@UiField(provided = true)
	ColorField popupColor;
	@UiField(provided = true)
	ColorField popupContrastColor;
	@UiField(provided = true)
	ColorField plateColor;
	@UiField(provided = true)
	ColorField plateContrastColor;
	@UiField(provided = true)
	ColorField selectorColor;
	@UiField(provided = true)
	ColorField emptyColor;
	@UiField(provided = true)
	ColorField inactiveColor;
	@UiField(provided = true)
	ColorField fullColor;
	@UiField(provided = true)
	ColorField buttonSelectedColor;
	@UiField(provided = true)
	ColorField buttonCasualColor;
	@UiField(provided = true)
	ColorField onButtonColor;

	/**
	 * Kept for getWindowHeading.
	 */
	protected AdmMessages messages;

	@Inject
	public ProvisioningColorSchemeEditorView(EventBus eventBus, Driver driver, Binder binder, AdmMessages messages,
											 Provider<ColorField> colorFieldProvider) {
		// The base view receives the driver here; it is initialized only at the end of this
		// constructor.
		super(eventBus, driver);
		this.messages = messages;
		// Each get() is called once per colour; a widget can have only one parent, so sharing one
		// picker between two colours would leave one of them without a field.
		mainColor = colorFieldProvider.get();
		backgroundColor = colorFieldProvider.get();
		contrastMainColor = colorFieldProvider.get();
		contrastBackgroundColor = colorFieldProvider.get();
		secondColor = colorFieldProvider.get();
		onMainCasualColor = colorFieldProvider.get();
		textOnMainCasualColor = colorFieldProvider.get();
		textOnMainActiveColor = colorFieldProvider.get();
		textOnMainDimmedColor = colorFieldProvider.get();
		onBackgroundCasualColor = colorFieldProvider.get();
		textOnBackgroundCasualColor = colorFieldProvider.get();
		textOnBackgroundActiveColor = colorFieldProvider.get();
		textOnBackgroundDimmedColor = colorFieldProvider.get();
		wallpaperColor = colorFieldProvider.get();
		fadeColor = colorFieldProvider.get();
		additionalColor = colorFieldProvider.get();
		extraBackgroundColor = colorFieldProvider.get();
		bumperColor = colorFieldProvider.get();
		headerColor = colorFieldProvider.get();
		footerColor = colorFieldProvider.get();
		popupColor = colorFieldProvider.get();
		popupContrastColor = colorFieldProvider.get();
		plateColor = colorFieldProvider.get();
		plateContrastColor = colorFieldProvider.get();
		selectorColor = colorFieldProvider.get();
		emptyColor = colorFieldProvider.get();
		inactiveColor = colorFieldProvider.get();
		fullColor = colorFieldProvider.get();
		buttonSelectedColor = colorFieldProvider.get();
		buttonCasualColor = colorFieldProvider.get();
		onButtonColor = colorFieldProvider.get();
		// Binding must follow the 31 assignments above; a provided field still unassigned here
		// would be bound as null.
		initWidget(binder.createAndBindUi(this));
		// Initialized last, once every editor field holds its widget.
		driver.initialize(this);
	}

	/**
	 * Example: an unsaved scheme (id null) is titled with the generic new-entity text; a stored
	 * one with id 3 and name "Dark" gets the colour schemes title followed by "[3]: Dark".
	 */
	@Override
	public String getWindowHeading(ProvisioningColorScheme entity) {
		if (entity.getId() == null) {
			return messages.newEntity();
		} else {
			return messages.provisioning_colorSchemesTabTitle() + "[" + entity.getId() + "]: " + entity.getName();
		}
	}
}
