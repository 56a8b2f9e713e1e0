/*
 * A form editor for a colour string: a labelled text field with a square colour swatch beside it.
 * The value is read from and written to the text field. Each valid change repaints the swatch,
 * reordering 8-digit alpha-first values to alpha-last first. Colour validation is added to the
 * text field when the widget is attached. flush copies the text field's errors into the editor
 * delegate, so setDelegate must have run before flush. On resize, the swatch is kept square and as
 * tall as the text field.
 */
package ru.elrinex.gxt.client.ui.form.color;

import com.google.gwt.core.client.GWT;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorDelegate;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.editor.client.LeafValueEditor;
import com.google.gwt.editor.client.ValueAwareEditor;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.TakesValue;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.ResizeComposite;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.error.ErrorHandler;

import java.util.List;

import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.ui.form.validator.ColorValueValidator;

public class ColorField extends ResizeComposite implements LeafValueEditor<String>, ValueAwareEditor<String>, Editor<String>, TakesValue<String>, HasValue<String>, HasText, HasChangeHandlers {
	@UiField
	FieldLabel fieldLabel;
	/**
	 * provided = true means the binder takes this field as already set, so the constructor must
	 * fill it from the provider before createAndBindUi.
	 */
	@UiField(provided = true)
	TextField textValue;
	@UiField
	SimpleContainer colorContainer;
	interface Binder extends UiBinder<Widget, ColorField> {
	}

	private static Binder uiBinder = GWT.create(Binder.class);
	private GMessages messages;
	private EditorDelegate editorDelegate;
	private ColorValueValidator colorValueValidator;

	@Inject
	public ColorField(GMessages messages, ColorFieldResources colorFieldResources, Provider<TextField> textFieldProvider) {
		// The CSS is injected before the UI is built, so the swatch class is styled from the first
		// render.
		colorFieldResources.style().ensureInjected();
		this.messages = messages;
		// The validator needs messages, so messages is assigned first; the validator's regexp is
		// also reused by convertArgbToRgba.
		this.colorValueValidator = new ColorValueValidator(this.messages);
		this.textValue = textFieldProvider.get();
		initWidget(uiBinder.createAndBindUi(this));
	}

	public void setErrorSupport(ErrorHandler error) {
		textValue.setErrorSupport(error);
	}

	public void setAllowBlank(boolean allowBlank) {
		textValue.setAllowBlank(allowBlank);
	}

	@Override
	protected void onAttach() {
		super.onAttach();
		// The colour rules join the text field's validators only at attach time, so validation
		// before attach does not apply them.
		textValue.addValidator(colorValueValidator);
	}

	@Override
	public void onResize() {
		super.onResize();
		resizeColorContainer();
	}

	@Override
	public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> handler) {
		return null;
	}

	/**
	 * Keeps the swatch square and inside the text field's height: side = field height minus the
	 * border on both sides, e.g. a 24px field with border 1 gives 22x22. If the style's border
	 * width is not a plain integer string, parseInt throws and the border counts as 0.
	 */
	private void resizeColorContainer() {
		super.doAttachChildren();
		Integer borderWidth = 0;
		try {
			borderWidth = Integer.parseInt(colorContainer.getElement().getStyle().getBorderWidth());
		} catch (Exception e) {
		}
		int height = textValue.getOffsetHeight(true) - 2 * borderWidth;
		colorContainer.setHeight(height);
		colorContainer.setWidth(height);
	}

	@UiHandler("textValue")
	public void onTextValueChange(ValueChangeEvent<String> event) {
		// The swatch is repainted only when the value passes validation, so an invalid entry
		// leaves the previous colour shown.
		if (textValue.validate()) {
			String value = convertArgbToRgba(textValue.getValue());
			colorContainer.getElement().getStyle().setProperty("backgroundColor", value);
		}
	}

	/**
	 * Nine-character values matching the validator's regexp are read as one leading character plus
	 * an alpha-first 8-digit colour and are reordered alpha-last: "#80FF0000" becomes "#" +
	 * "FF0000" + "80" = "#FF000080". Null and all other values are returned unchanged.
	 */
	private String convertArgbToRgba(String value) {
		if (value != null && value.length() == 9 && value.matches(colorValueValidator.getColorRegexp())) {
			return "#" + value.substring(3) + value.substring(1, 3);
		}
		return value;
	}

	@Override
	public HandlerRegistration addChangeHandler(ChangeHandler handler) {
		return addDomHandler(handler, ChangeEvent.getType());
	}

	public void setLabelWidth(int labelWidth) {
		fieldLabel.setLabelWidth(labelWidth);
	}

	/**
	 * Label text and value are separate: getText and setText touch only the label, never the
	 * colour string.
	 */
	public String getText() {
		return fieldLabel.getText();
	}

	public void setText(String text) {
		fieldLabel.setText(text);
	}

	public boolean isValid() {
		return textValue.isValid();
	}
	
	public  List<EditorError> getDriverErrors(){
		// Runs validation first so getErrors reflects the current value; the boolean result is not
		// used.
		textValue.isValid();
		return textValue.getErrors();
	}

	@Override
	public void setValue(String value) {
		// Events are fired by default, so programmatic sets also repaint the swatch.
		setValue(value, true);
	}

	@Override
	public void setValue(String value, boolean fireEvents) {
		textValue.setValue(value);
		if (fireEvents) {
			// The event is fired on textValue, not on this composite, so it reaches
			// onTextValueChange and repaints the swatch the same way user edits do.
			ValueChangeEvent.fire(textValue, value);
		}
	}

	@Override
	public String getValue() {
		return textValue.getValue();
	}

	@Override
	public void flush() {
		// The colour errors go to the driver under this field's path.
		for (EditorError error : getDriverErrors()) {
			editorDelegate.recordError(error.getMessage(), error.getValue(), error.getUserData());
		}
	}

	@Override
	public void onPropertyChange(String... paths) {

	}

	@Override
	public void setDelegate(EditorDelegate<String> delegate) {
		// flush records errors into this delegate, so it has to be set before flush runs.
		this.editorDelegate = delegate;
	}
}
