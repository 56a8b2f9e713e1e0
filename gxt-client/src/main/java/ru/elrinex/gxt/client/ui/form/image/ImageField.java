/*
 * A form editor for an ImageEntity that shows the image and its width, height and size. The user
 * can replace it by submitting a file form or by asking the server to fetch a URL. Both upload
 * paths store the image server-side under a temporary key taken from the construction time. Every
 * URL is built from serverHost plus paths from the AbstractImageResource behind
 * imageResourceDelegate, so both setters must run before loading or uploading. After an upload the
 * entity carries that temp key. save() asks the server to persist the temp image, takes the
 * returned entity as the new value, then clears the temp image.
 */
package ru.elrinex.gxt.client.ui.form.image;

import com.google.gwt.core.client.GWT;
import com.google.gwt.editor.client.CompositeEditor;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorDelegate;
import com.google.gwt.editor.client.HasEditorDelegate;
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
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.ResizeComposite;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.requestfactory.gwt.client.HasRequestContext;
import com.google.web.bindery.requestfactory.gwt.client.RequestFactoryEditorDriver;
import com.google.web.bindery.requestfactory.shared.RequestContext;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.widget.core.client.Status;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SubmitCompleteEvent;
import com.sencha.gxt.widget.core.client.form.FileUploadField;
import com.sencha.gxt.widget.core.client.form.FormPanel;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import ru.elrinex.gxt.client.dispatch.rest.RestCallback;
import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.util.ImageEntityFactory;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractImageResource;
import ru.elrinex.gxt.shared.dispatch.rest.response.ImageEntity;
import ru.elrinex.gxt.shared.dispatch.rest.response.UploadImageResponse;

public class ImageField extends ResizeComposite implements LeafValueEditor<ImageEntity>, ValueAwareEditor<ImageEntity>, Editor<ImageEntity>,
		HasValue<ImageEntity>, HasEditorDelegate<ImageEntity>, TakesValue<ImageEntity>, HasChangeHandlers,
		CompositeEditor<ImageEntity, ImageEntity, ImageField.RequestFactoryEditor<ImageEntity>>, HasRequestContext<ImageEntity> {
	/*
	 * ================================ 
	 * IMPLEMENTATIONS 
	 * ================================
	 */
	@Override
	public void setDelegate(EditorDelegate<ImageEntity> delegate) {
		// getPathElement reads this delegate, so it must be set before the sub-editor's path is
		// asked for.
		this.editorDelegate = delegate;
	}

	@Override
	public HandlerRegistration addValueChangeHandler(ValueChangeHandler<ImageEntity> handler) {
		return null;
	}

	@Override
	public RequestFactoryEditor<ImageEntity> createEditorForTraversal() {
		return subeditor;
	}

	@Override
	public String getPathElement(RequestFactoryEditor<ImageEntity> subEditor) {
		// The sub-editor gets the same path as this field, so it edits the same ImageEntity rather
		// than a child property.
		return editorDelegate.getPath();
	}

	@Override
	public void setEditorChain(com.google.gwt.editor.client.CompositeEditor.EditorChain<ImageEntity, RequestFactoryEditor<ImageEntity>> chain) {
		// This method is called immediately after the Editor hierarchy is
		// constructed
	}

	public void setRequestContext(RequestContext ctx) {
		this.ctx = ctx;
	}
	
	public HandlerRegistration addChangeHandler(ChangeHandler handler) {
		// Listens for DOM change events at this widget's root element.
		return addDomHandler(handler, ChangeEvent.getType());
	}
	
	/*
	 * ================================ 
	 * END IMPLEMENTATIONS 
	 * ================================
	 */

	interface Binder extends UiBinder<Widget, ImageField> {
	}

	private static Binder uiBinder = GWT.create(Binder.class);

	@UiField
	Image image;

	@UiField
	FileUploadField uploadFile;

	@UiField
	FormPanel uploadForm;

	@UiField
	TextField uploadUrl;

	@UiField
	Status imageWidth;

	@UiField
	Status imageHeight;

	@UiField
	VerticalLayoutContainer container;

	@UiField
	Status imageSize;

	@UiField
	ToolBar logoToolbar;

	@UiField
	ToolBar infoToolbar;

	@UiField
	Status infoText;

	@Path("")
	ImageEntity imageEntity;

	/**
	 * A comma-separated list written into the file input's accept attribute, which limits what the
	 * browser's file picker offers.
	 */
	private String acceptMimeType = "image/png,image/gif,image/jpeg";

	private GMessages messages;

	private ResourceDelegate<? extends AbstractImageResource> imageResourceDelegate;

	/**
	 * Set only after a temp image has been stored on the server; clearTempLogoImage and save do
	 * nothing while it is false.
	 */
	private boolean isTempLogoImageLoaded = false;

	/**
	 * Taken once at construction, so every upload, fetch, clear and save of one instance uses the
	 * same temp key string.
	 */
	private long currentTimeMillis = System.currentTimeMillis();

	private String serverHost;

	private EditorDelegate editorDelegate;

	private RequestFactoryEditorDriver<ImageEntity, ? extends Editor<ImageEntity>> subdriver;

	private RequestFactoryEditor<ImageEntity> subeditor;

	private RequestContext ctx;

	@Inject
	public ImageField(ImageUploadResources imageUploadResources, GMessages messages) {
		// CSS is injected before the UI is built; the info toolbar stays hidden until setInfoText
		// is called.
		imageUploadResources.style().ensureInjected();
		this.messages = messages;
		initWidget(uiBinder.createAndBindUi(this));
		infoToolbar.setVisible(false);
	}

	@Override
	protected void onAttach() {
		super.onAttach();
		// Each attach empties the file and URL inputs and sets the accept attribute again on the
		// first child element of the upload field.
		clear();
		uploadFile.getElement().getFirstChildElement().setAttribute("accept", acceptMimeType);
	}

	public void clear() {
		uploadFile.clear();
		uploadUrl.clear();
	}

	public void updateStatusBar(Integer width, Integer height, Integer size) {
		// The status is shown only when all three numbers are present; otherwise it is hidden.
		// Size is divided by 1024 with integer division, e.g. 2047 gives "1Kb". The toolbar is
		// then measured and laid out again because its label texts changed.
		boolean showInfo = (width != null && height != null && size != null);
		if (showInfo) {
			imageWidth.setText(width + "px");
			imageHeight.setText(height + "px");
			imageSize.setText((size / 1024) + "Kb");
			showLogoStatusBar();
		} else {
			hideStatusBar();
		}
		logoToolbar.clearSizeCache();
		logoToolbar.onResize();
		logoToolbar.forceLayout();
	}

	public void showLogoStatusBar() {
		imageHeight.setVisible(true);
		imageWidth.setVisible(true);
		imageSize.setVisible(true);
	}

	public void hideStatusBar() {
		imageHeight.setVisible(false);
		imageWidth.setVisible(false);
		imageSize.setVisible(false);
	}

	public void showImage() {
		image.setVisible(true);
	}

	public void hideImage() {
		image.setVisible(false);
	}

	public void onPreUploadLogoImage() {
		// Paired with onPostUploadLogoImage: the old image is blanked and hidden and the container
		// masked until the upload finishes.
		image.setUrl("");
		hideImage();
		container.mask(messages.loadingMaskText());
	}

	public void onPostUploadLogoImage() {
		showImage();
		container.unmask();
	}

	@UiHandler("uploadFile")
	void onLogoImageChange(ChangeEvent event) {
		onPreUploadLogoImage();
		// The action is set on each submit because it depends on serverHost and the temp key.
		uploadForm.setAction(getLogoUploadFormPath());
		uploadForm.submit();
	}

	@UiHandler("logoUploadUrlButton")
	void onUploadLogoImageFromUrl(SelectEvent event) {
		if (uploadUrl.isValid()) {
			uploadLogoImageFromUrl(uploadUrl.getValue());
		}
	}

	@UiHandler("uploadForm")
	void onLogoImageUploaded(SubmitCompleteEvent event) {
		if (imageEntity == null) {
			// A new entity is created, with events, when none exists, so the temp key has an
			// object to go on. The image and status then come from this entity and the temp path;
			// the submit event's content is not read.
			setValue(ImageEntityFactory.create(), true);
		}
		getValue().setSessionTmpKey(getCurrentLogoTmpKey());
		logoImageUploaded(imageEntity);
	}

	@UiHandler("logoRemoveButton")
	void onRemoveLogoImage(SelectEvent event) {
		removeLogoImage();
	}

	public void setLogoImageUrl(String url) {
		image.setUrl(url);
	}

	public void loadLogoImage() {
		// With no entity or no id the image and status are hidden; otherwise the image URL is
		// serverHost plus the resource's by-id path, and the status shows the entity's dimensions.
		if (imageEntity == null || imageEntity.getId() == null) {
			hideImage();
			hideStatusBar();
		} else {
			setLogoImageUrl(getServerHost() + ((AbstractImageResource) imageResourceDelegate.getResource()).getImageByIdPath(imageEntity.getId()));
			updateStatusBar(imageEntity.getWidth(), imageEntity.getHeight(), imageEntity.getSize());
			showImage();
		}

	}

	public String getLogoUploadFormPath() {
		return getServerHost() + ((AbstractImageResource) imageResourceDelegate.getResource()).getImageUploadFormPath(getCurrentLogoTmpKey());
	}

	public String getLogoUploadTempPath() {
		return getServerHost() + ((AbstractImageResource) imageResourceDelegate.getResource()).getImageByTempKeyPath(getCurrentLogoTmpKey());
	}

	public void removeLogoImage() {
		// The field is nulled directly instead of through setValue, so no value change event
		// fires; the server temp image is cleared only if one was uploaded.
		imageEntity = null;
		clearTempLogoImage();
		hideImage();
		updateStatusBar(null, null, null);
	}

	public void logoImageUploaded(ImageEntity response) {
		// setValue calls loadLogoImage, which may hide the image or point it at the by-id URL. The
		// status, temp URL and unmask come after it so they override that.
		setValue(response);
		updateStatusBar(response.getWidth(), response.getHeight(), response.getSize());
		setLogoImageUrl(getLogoUploadTempPath());
		onPostUploadLogoImage();
		isTempLogoImageLoaded = true;
	}

	public void uploadLogoImageFromUrl(String url) {
		onPreUploadLogoImage();
		imageResourceDelegate.withCallback(new RestCallback<UploadImageResponse>() {
			@Override
			public void onSuccess(UploadImageResponse result) {
				// Both callbacks call onPostUploadLogoImage, so the loading mask is removed
				// whether the fetch succeeds or fails. On success the status bar is not updated,
				// because the response is not read.
				setLogoImageUrl(getLogoUploadTempPath());
				if (imageEntity == null) {
					setValue(ImageEntityFactory.create(), true);
				}
				getValue().setSessionTmpKey(getCurrentLogoTmpKey());
				onPostUploadLogoImage();
				isTempLogoImageLoaded = true;
			}

			@Override
			public void onFailure(Throwable caught) {
				onPostUploadLogoImage();
			}
		}).uploadTempImageFromUrl(getCurrentLogoTmpKey(), url);
	}

	public void clearTempLogoImage() {
		if (!isTempLogoImageLoaded) {
			return;
		}
		// Sends the full temp image URL without a callback, so the result is not observed.
		imageResourceDelegate.withoutCallback().clearTempImage(getLogoUploadTempPath());
	}

	private String getCurrentLogoTmpKey() {
		return String.valueOf(currentTimeMillis);
	}

	public String getServerHost() {
		return serverHost;
	}

	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public ResourceDelegate<? extends AbstractImageResource> getImageResourceDelegate() {
		return imageResourceDelegate;
	}

	public void setImageResourceDelegate(ResourceDelegate<? extends AbstractImageResource> imageResourceDelegate) {
		this.imageResourceDelegate = imageResourceDelegate;
	}

	public void save() {
		// Nothing is saved unless a temp image was uploaded. On success the returned entity
		// replaces the value without events, which reloads the image by id, and then the temp copy
		// is cleared.
		if (!isTempLogoImageLoaded) {
			return;
		}
		((AbstractImageResource) imageResourceDelegate.withCallback(new AsyncCallback<ImageEntity>() {

			@Override
			public void onSuccess(ImageEntity result) {
				setValue(result);
				clearTempLogoImage();
			}

			@Override
			public void onFailure(Throwable caught) {
			}
		})).save(getCurrentLogoTmpKey());
	}

	@Override
	public void flush() {
	}

	@Override
	public void onPropertyChange(String... paths) {

	}

	@Override
	public void setValue(ImageEntity value) {
		// Events are off by default here, so programmatic sets only refresh the display.
		setValue(value, false);
	}

	@Override
	public void setValue(ImageEntity value, boolean fireEvents) {
		// The display always follows the value: the entity is stored before loadLogoImage reads
		// it, and the event is fired on this field.
		imageEntity = value;
		loadLogoImage();
		if (fireEvents) {
			ValueChangeEvent.fire(this, value);
		}
	}

	@Override
	public ImageEntity getValue() {
		return imageEntity;
	}

	public String getAcceptMimeType() {
		return acceptMimeType;
	}

	public void setAcceptMimeType(String acceptMimeType) {
		this.acceptMimeType = acceptMimeType;
		// The attribute is updated at once; onAttach writes it again on each attach.
		uploadFile.getElement().getFirstChildElement().setAttribute("accept", acceptMimeType);
	}

	public void setInfoText(String infoText) {
		infoToolbar.setVisible(true);
		this.infoText.setText(infoText);
	}

	/**
	 * Sub-editor type for the CompositeEditor: an Editor that can also create its own
	 * RequestFactory editor driver.
	 */
	public interface RequestFactoryEditor<ImageEntity> extends CreatesEditorDriver<ImageEntity>, Editor<ImageEntity> {

	}

	public interface CreatesEditorDriver<T> {
		RequestFactoryEditorDriver<ImageEntity, ? extends Editor<ImageEntity>> createDriver();
	}

}
