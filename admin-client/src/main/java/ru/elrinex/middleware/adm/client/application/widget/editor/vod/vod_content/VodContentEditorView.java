/*
 * Edits one VodContent in a GWT/GXT form: UiBinder builds the layout from injected widgets, and
 * the GWT Editor driver copies entity properties into same-named fields and back again. Person
 * links are left out of the driver and handled by hand: edit fills the person-link grid's store,
 * and driverFlushEntity writes that store back onto the flushed entity. Group edits, group
 * additions and IMDb imports are passed to the ui handlers, so setUiHandlers must be called before
 * any of these events fire. While attached, the view listens on the event bus and asks for a
 * reload when the group editor reports a change.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.vod.vod_content;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.web.bindery.event.shared.EventBus;
import com.google.web.bindery.event.shared.HandlerRegistration;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.RowDoubleClickEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.gxt.client.event.EntityModifiedEvent;
import ru.elrinex.gxt.client.resources.icon.IconResources;
import ru.elrinex.gxt.client.ui.form.image.ImageField;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractImageResource;
import ru.elrinex.gxt.shared.dispatch.rest.response.ImageEntity;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.AgeGroupComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.PersonComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.PersonRoleComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.TagDualListField;
import ru.elrinex.middleware.adm.client.application.ui.form.VodContentCategoryComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.VodContentItemCaptionComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.VodContentItemTypeComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.VodContentViewModeComboBox;
import ru.elrinex.middleware.adm.client.application.ui.grid.vod.VodContentGroupGrid;
import ru.elrinex.middleware.adm.client.application.ui.grid.vod.VodContentItemGrid;
import ru.elrinex.middleware.adm.client.application.ui.grid.vod.VodContentPersonListGrid;
import ru.elrinex.middleware.adm.client.application.util.MessageBoxFactory;
import ru.elrinex.middleware.adm.client.application.widget.editor.vod.vod_content_group.VodContentGroupEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.vod.VodContentPersonLinkProperties;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.model.vod.VodContentGroup;
import ru.elrinex.middleware.model.vod.VodContentItem;
import ru.elrinex.middleware.model.vod.VodContentPersonLink;

public class VodContentEditorView extends AbstractEditorView<VodContent, Integer>
								  implements VodContentEditorPresenter.MyView, EntityModifiedEvent.EntityModifiedHandler {

	@Override
	public void setUiHandlers(VodContentEditorUiHandlers uiHandlers) {
		this.uiHandlers = uiHandlers;
	}
	public VodContentEditorUiHandlers getUiHandlers() {
		return uiHandlers;
	}
	/**
	 * Set by setUiHandlers; the UI event methods below dereference it without a null check.
	 */
	private VodContentEditorUiHandlers uiHandlers;

	@UiField TextField name;
	@UiField TextField originalName;
	@UiField	TextArea description;
	@UiField IntegerField kinopoiskId;
	@UiField TextField imdbId;
	@UiField IntegerField tmdbId;
	@UiField IntegerField year;
	@UiField CheckBox enabled;
	@UiField IntegerField duration;
	/**
	 * Fields marked provided are assigned in the constructor before createAndBindUi, so UiBinder
	 * places these instances instead of creating its own.
	 */
	@UiField(provided = true) AgeGroupComboBox ageGroup;
	@UiField(provided = true) TagDualListField tags;
	@UiField(provided = true) VodContentItemGrid items;
	@UiField(provided = true) VodContentGroupGrid groups;
	/**
	 * Kept out of the driver; edit and driverFlushEntity copy person links between the entity and
	 * this grid's store.
	 */
	@Editor.Ignore @UiField(provided = true) VodContentPersonListGrid personLinks;
	@UiField(provided = true) VodContentViewModeComboBox viewMode;
	@UiField(provided = true) ImageField image;
	@UiField(provided = true) ImageField backgroundScreenshot;
	/**
	 * Buttons hold no entity value, so the driver must not try to bind them.
	 */
	@Editor.Ignore @UiField TextButton addGroupButton;
	@Editor.Ignore @UiField TextButton deleteGroupButton;
	@UiField(provided = true) VodContentCategoryComboBox category;
	protected AdmMessages messages;

	private VodContentItemTypeComboBox vodContentItemTypeComboBox;
	private PersonComboBox personComboBox;
	private PersonRoleComboBox personRoleComboBox;
	private VodContentItemCaptionComboBox vodContentItemCaptionComboBox;
	private MessageBoxFactory messageBoxFactory;
	/**
	 * Filled in onAttach and emptied of handlers in onDetach, so event-bus handlers live only
	 * while the view is on screen.
	 */
	private List<HandlerRegistration> handlerRegistrations = new ArrayList<HandlerRegistration>();
	private EventBus eventBus;
	private IconResources iconResources;

	@Inject
	VodContentEditorView(Binder binder,
						 EventBus eventBus,
						 Driver driver,
						 AdmMessages messages,
						 AgeGroupComboBox ageGroupComboBox,
						 TagDualListField tagDualListField,
						 VodContentItemGrid vodContentItemGrid,
						 VodContentGroupGrid vodContentGroupGrid,
						 VodContentPersonListGrid vodContentPersonListGrid,
						 VodContentItemTypeComboBox vodContentItemTypeComboBox,
						 PersonComboBox personComboBox,
						 MessageBoxFactory messageBoxFactory,
						 PersonRoleComboBox personRoleComboBox,
						 VodContentItemCaptionComboBox vodContentItemCaptionComboBox,
						 VodContentCategoryComboBox vodContentCategoryComboBox,
						 VodContentViewModeComboBox vodContentViewModeComboBox,
						 VodContentPersonLinkProperties vodContentPersonLinkProperties,
						 Provider<ImageField> imageFieldProvider,
						 IconResources iconResources) {
		super(eventBus, driver);

		ageGroup = ageGroupComboBox;
		tags = tagDualListField;
		items = vodContentItemGrid;
		groups = vodContentGroupGrid;
		// Groups are filtered on the client, and their id column is hidden from the user.
		groups.getFilterPlugin().setLocal(true);
		groups.getIdColumnConfig().setHidden(true);

		personLinks = vodContentPersonListGrid;

		this.messages = messages;

		this.vodContentItemTypeComboBox = vodContentItemTypeComboBox;
		this.personComboBox = personComboBox;
		this.personRoleComboBox = personRoleComboBox;
		this.vodContentItemCaptionComboBox = vodContentItemCaptionComboBox;
		category = vodContentCategoryComboBox;
		viewMode = vodContentViewModeComboBox;

		this.messageBoxFactory = messageBoxFactory;

		// Each image field takes its own call to the provider.
		image = imageFieldProvider.get();
		backgroundScreenshot = imageFieldProvider.get();

		this.eventBus = eventBus;

		this.iconResources = iconResources;

		// Grids are made editable before binding; the item and person grids receive this view and
		// the combo boxes passed in here.
		groups.setGridEditable();
		items.setGridEditable(this, this.vodContentItemTypeComboBox, this.vodContentItemCaptionComboBox);
		personLinks.setGridEditable(this, this.personComboBox, this.personRoleComboBox);

		// Binding must come after every provided field is set, and driver.initialize after
		// binding, so the driver finds real widgets in each field.
		initWidget(binder.createAndBindUi(this));
		driver.initialize(this);
	}

	@Override
	public void edit(VodContent entity) {
		// super.edit handles the driver-bound fields; the ignored person links are loaded below.
		super.edit(entity);
		ListStore<VodContentPersonLink> store = personLinks.getStore();
		// Clearing first drops the links of the previously edited entity.
		store.clear();
		List<String> failedPersonLinks = new ArrayList<String>();
		for (VodContentPersonLink personLink : entity.getPersonLinks()) {
			// A link the store rejects with an AssertionError is skipped and recorded as "role -
			// full name"; the rest still load. Two rejected links are shown in one warning as
			// "RoleA - NameA; RoleB - NameB".
			try {
				store.add(personLink);
			} catch(AssertionError e) {
				failedPersonLinks.add(personLink.getRole().getName() + " - " + personLink.getPerson().getFullname());
			}
		}
		if(!failedPersonLinks.isEmpty()) {
			messageBoxFactory.warning(messages.warning_problemsWithPersonLink(
							String.join("; ", failedPersonLinks)
					))
					.show();
		}
	}

	@Override
	public VodContent driverFlushEntity() {
		// The driver ignores personLinks, so the flushed entity gets the grid store's current
		// contents, including rows edited in the grid.
		VodContent vodContent = super.driverFlushEntity();
		vodContent.setPersonLinks(personLinks.getStore().getAll());
		return vodContent;
	}

	@Override
	public String getWindowHeading(VodContent entity) {
		// A null id marks an unsaved entity; otherwise id 7 with name "Example" gives the
		// vodContent() text followed by "[7]: Example".
		if(entity.getId() == null) {
			return messages.newVodContent();
		}
		return messages.vodContent() + "["+entity.getId()+"]: " + entity.getName();
	}

	@UiHandler("groups")
	void onEditVodContentGroup(RowDoubleClickEvent event) {
		// The double-clicked row index is used to read the group from the tree grid's store.
		VodContentGroup entity = (VodContentGroup) groups.getTreeGrid().getStore().get(event.getRowIndex());
		getUiHandlers().onEditVodContentGroup(entity);
	}

	@UiHandler("addGroupButton")
	void onAddVodContentGroup(SelectEvent event) {
		getUiHandlers().onAddVodContentGroup();
	}

	@UiHandler("deleteGroupButton")
	void onDeleteVodContentGroup(SelectEvent event) {
		// Removes every selected group from the tree store.
		groups.getTreeGrid().getSelectionModel().getSelectedItems()
				.forEach(vodContentGroup ->
						groups.getTreeGrid().getTreeStore().remove(vodContentGroup)
				);
	}

	@UiHandler("importVodContentButton")
	void onImportVodContentButton(SelectEvent event) {
		// Import runs only for a non-empty IMDb id; the form is flushed first so the current
		// entity id, null for an unsaved one, goes with the request.
		String value = imdbId.getValue();
		if(value != null && !value.isEmpty()) {
			VodContent vodContent = driverFlushEntity();
			getUiHandlers().getImportData(vodContent.getId(), value);
		}
	}

	/**
	 * Returns the item's index in the item grid store by equals, or -1 when the store does not
	 * hold it.
	 */
	public Integer getItemPosition(VodContentItem item) {
		return items.getStore().getAll().indexOf(item);
	}

	interface Driver extends SimpleBeanEditorDriver<VodContent, VodContentEditorView> {}
	interface Binder extends UiBinder<Widget, VodContentEditorView> {}

	public void setImageResourceDelegate(ResourceDelegate<? extends AbstractImageResource> imageResourceDelegate) {
		image.setImageResourceDelegate(imageResourceDelegate);
		backgroundScreenshot.setImageResourceDelegate(imageResourceDelegate);
	}

	@Override
	public void onEntityModified(EntityModifiedEvent event) {
		// Only changes published by the group editor trigger a reload; every other modified event
		// is ignored.
		if(event.getSource() instanceof VodContentGroupEditorPresenter) {
			getUiHandlers().reload();
		}
	}

	@Override
	protected void onAttach() {
		super.onAttach();
		// The handler is registered on every attach, and the button icons are set at the same
		// point.
		handlerRegistrations.add(eventBus.addHandler(EntityModifiedEvent.getType(), this));
		addGroupButton.setIcon(iconResources.add());
		deleteGroupButton.setIcon(iconResources.remove());
	}
	@Override
	protected void onDetach() {
		super.onDetach();
		// Removes each handler registered in onAttach, so the view stops reacting to entity
		// changes while detached.
		handlerRegistrations.forEach(HandlerRegistration::removeHandler);
	}
	/**
	 * Both image fields use the same server host.
	 */
	public void setServerHost(String serverHost) {
		image.setServerHost(serverHost);
		backgroundScreenshot.setServerHost(serverHost);
	}

	/**
	 * Wraps the field's ImageEntity in a model Image; returns null when no image is set.
	 */
	public Image getImage() {
		ImageEntity imageEntity = image.getValue();
		if(imageEntity != null) {
			return new Image(imageEntity);
		} else {
			return null;
		}
	}

	/**
	 * Same as getImage, but reads the background screenshot field.
	 */
	public Image getBackgroundScreenshot() {
		ImageEntity imageEntity = backgroundScreenshot.getValue();
		if(imageEntity != null) {
			return new Image(imageEntity);
		} else {
			return null;
		}
	}
}
