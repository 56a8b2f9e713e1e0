/*
 * Client bundle exposing ColorField.css as a CSS resource with one class name, for the swatch
 * container.
 */
package ru.elrinex.gxt.client.ui.form.color;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;

public interface ColorFieldResources extends ClientBundle {
	@Source("ColorField.css")
	ColorFieldStyle style();
	
	public interface ColorFieldStyle extends CssResource {
		String colorContainer();
	}
}
