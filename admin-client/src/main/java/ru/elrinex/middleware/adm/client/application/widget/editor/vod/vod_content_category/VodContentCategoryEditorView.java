/*
 * Edits one VodContentCategory: UiBinder builds the form, and the GWT Editor driver binds its name
 * and logo fields to the same-named entity properties. The logo ImageField is injected and given
 * to UiBinder as a provided field; its resource delegate and server host come in through setters.
 * getLogo turns the field's current value into a model Image, and getWindowHeading tells a new
 * category from a saved one by its id.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.vod.vod_content_category;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.ui.form.image.ImageField;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractImageResource;
import ru.elrinex.gxt.shared.dispatch.rest.response.ImageEntity;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.vod.VodContentCategory;

public class VodContentCategoryEditorView extends AbstractEditorView<VodContentCategory, Integer>
									 implements VodContentCategoryEditorPresenter.MyView {
	@UiField TextField name;
	/**
	 * Assigned in the constructor before createAndBindUi, so UiBinder uses the injected instance.
	 */
	@UiField(provided = true) ImageField logo;
	protected AdmMessages messages;

	@Inject
	VodContentCategoryEditorView(Binder binder,
								EventBus eventBus,
								Driver driver,
								AdmMessages messages,
								ImageField imageField) {
		super(eventBus, driver);
		this.messages = messages;

		this.logo = imageField;

		// The driver is initialized after binding so that it finds the created widgets.
		initWidget(binder.createAndBindUi(this));
		driver.initialize(this);
	}

	@Override
	public void setUiHandlers(VodContentCategoryEditorUiHandlers uiHandlers) {
		this.uiHandlers = uiHandlers;
	}
	public VodContentCategoryEditorUiHandlers getUiHandlers() {
		return uiHandlers;
	}
	private VodContentCategoryEditorUiHandlers uiHandlers;

	@Override
	public String getWindowHeading(VodContentCategory entity) {
		// A null id means the category is not yet saved; otherwise id 3 with name "Example" gives
		// the vodContentCategory() text followed by "[3]: Example".
		if(entity.getId() == null) {
			return messages.newVodContentCategory();
		}
		return messages.vodContentCategory() + "["+entity.getId()+"]: " + entity.getName();
	}

	interface Driver extends SimpleBeanEditorDriver<VodContentCategory, VodContentCategoryEditorView> {}
	interface Binder extends UiBinder<Widget, VodContentCategoryEditorView> {}

	public void setImageResourceDelegate(ResourceDelegate<? extends AbstractImageResource> imageResourceDelegate) {
		logo.setImageResourceDelegate(imageResourceDelegate);
	}

	public void setServerHost(String serverHost) {
		logo.setServerHost(serverHost);
	}

	/**
	 * Returns null when no logo is set, else a model Image built from the field's ImageEntity.
	 */
	public Image getLogo() {
		ImageEntity imageEntity = logo.getValue();
		if(imageEntity != null) {
			return new Image(imageEntity);
		} else {
			return null;
		}
	}
}
