/*
 * Client bundle for the image field: a CSS resource with class names for the image container,
 * image, upload form and info text, plus a transparent JPEG image resource.
 */
package ru.elrinex.gxt.client.ui.form.image;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface ImageUploadResources extends ClientBundle {
	@Source("ImageUpload.css")
	ImageUploadStyle style();

	@Source("transparent.jpg")
	ImageResource transparentImage();

	public interface ImageUploadStyle extends CssResource {
		String imageContainer();

		String imageSrc();

		String uploadForm();

		String infoText();
	}
}
