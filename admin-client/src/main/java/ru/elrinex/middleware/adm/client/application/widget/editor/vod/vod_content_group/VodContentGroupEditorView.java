/*
 * Lets the user edit a VOD content group in a window whose layout comes from a UiBinder template.
 * A bean editor driver maps the caption, description, remark, items and poster fields onto the
 * VodContentGroup. The constructor has to create the provided fields, the items grid and the
 * poster image field, before the template is bound, and it initializes the driver only after
 * binding. Each call to edit enables the series tab only for groups that have a parent group. The
 * poster field gets its image resource delegate and server host through setters.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.vod.vod_content_group;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.widget.core.client.TabPanel;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.ui.form.image.ImageField;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractImageResource;
import ru.elrinex.gxt.shared.dispatch.rest.response.ImageEntity;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.VodContentItemCaptionComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.VodContentItemTypeComboBox;
import ru.elrinex.middleware.adm.client.application.ui.grid.vod.VodContentItemGrid;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.vod.VodContentGroup;
import ru.elrinex.middleware.model.vod.VodContentItem;

public class VodContentGroupEditorView extends AbstractEditorView<VodContentGroup,
        Integer> implements VodContentGroupEditorPresenter.MyView {


    interface Binder extends UiBinder<Widget, VodContentGroupEditorView> {
    }


    interface Driver extends SimpleBeanEditorDriver<VodContentGroup, VodContentGroupEditorView> {
    }


    @UiField
    TextField caption;

    @UiField
    TextArea description;

    @UiField
    TextField remark;

    /**
     * With provided = true the binder uses the instance already assigned to this field instead of
     * creating one, so the field must be set before createAndBindUi runs.
     */
    @UiField(provided = true)
    VodContentItemGrid items;

    /**
     * These layout containers are not bean properties; they are kept only so the series tab can be
     * enabled, disabled or bypassed.
     */
    @Editor.Ignore
    @UiField
    TabPanel tabPanel;

    @Editor.Ignore
    @UiField
    BorderLayoutContainer seriesContainer;

    @Editor.Ignore
    @UiField
    VBoxLayoutContainer mainTabContainer;

    @UiField(provided = true)
    ImageField poster;

    protected AdmMessages messages;
    private VodContentGroupEditorUiHandlers uiHandlers;

    /**
     * These combo boxes are not bound by the template; they are handed to the items grid when it
     * is made editable.
     */
    private VodContentItemTypeComboBox vodContentItemTypeComboBox;
    private VodContentItemCaptionComboBox vodContentItemCaptionComboBox;

    @Inject
    VodContentGroupEditorView(Binder uiBinder, EventBus eventBus, Driver driver,
                              AdmMessages messages, VodContentItemGrid vodContentItemGrid,
                              VodContentItemTypeComboBox vodContentItemTypeComboBox,
                              VodContentItemCaptionComboBox vodContentItemCaptionComboBox,
                              Provider<ImageField> imageFieldProvider) {
        super(eventBus, driver);
        this.messages = messages;
        // Both provided fields are assigned here, before binding, as the template requires.
        this.items = vodContentItemGrid;
        this.vodContentItemTypeComboBox = vodContentItemTypeComboBox;
        this.vodContentItemCaptionComboBox = vodContentItemCaptionComboBox;
        this.poster = imageFieldProvider.get();
        // The grid is made editable with this view and the two combo boxes before the widget tree
        // exists.
        items.setGridEditable(this, this.vodContentItemTypeComboBox, this.vodContentItemCaptionComboBox);
        initWidget(uiBinder.createAndBindUi(this));
        // The driver is initialized only after binding, once every sub-editor field is populated.
        driver.initialize(this);
    }

    /**
     * Gives the item's index in the grid store's current list, as found by indexOf and therefore
     * equals, or -1 if the item is not in the store.
     */
    public Integer getItemPosition(VodContentItem item) {
        return items.getStore().getAll().indexOf(item);
    }

    @Override
    public void edit(VodContentGroup vodContentGroup) {
        // The base edit runs first, and the tab state is then set from the group being edited.
        super.edit(vodContentGroup);
        if (vodContentGroup.getParentGroup() == null) {
            hideSeriesTab();
        } else {
            showSeriesTab();
        }
        if (vodContentGroup.getPoster() == null) {
        }
    }

    @Override
    public String getWindowHeading(VodContentGroup vodContentGroup) {
        // A null id marks an unsaved group. Otherwise, for example, id 7 with caption "Movies"
        // gives vodContentCategory() followed by "[7]: Movies".
        if (vodContentGroup.getId() == null) {
            return messages.newVodContent();
        } else {
            return messages.vodContentCategory() + "[" + vodContentGroup.getId() + "]: " + vodContentGroup.getCaption();
        }
    }

    /**
     * Disabling a tab does not move the selection off it, so the main tab is activated explicitly.
     */
    protected void hideSeriesTab() {
        tabPanel.getConfig(seriesContainer).setEnabled(false);
        tabPanel.setActiveWidget(mainTabContainer);
    }

    /**
     * This only enables the tab and leaves whichever tab is active unchanged.
     */
    protected void showSeriesTab() {
        tabPanel.getConfig(seriesContainer).setEnabled(true);
    }

    @Override
    public void setUiHandlers(VodContentGroupEditorUiHandlers uiHandlers) {
        this.uiHandlers = uiHandlers;
    }

    public VodContentGroupEditorUiHandlers getUiHandlers() {
        return uiHandlers;
    }

    public void setImageResourceDelegate(ResourceDelegate<? extends AbstractImageResource> imageResourceDelegate) {
        poster.setImageResourceDelegate(imageResourceDelegate);
    }

    public void setServerHost(String serverHost) {
        poster.setServerHost(serverHost);
    }

    /**
     * Turns the field's ImageEntity into a model Image, building a new one on each call, and
     * returns null when no image is set.
     */
    public Image getPoster() {
        ImageEntity imageEntity = poster.getValue();
        if (imageEntity != null) {
            return new Image(imageEntity);
        }
        return null;
    }
}
