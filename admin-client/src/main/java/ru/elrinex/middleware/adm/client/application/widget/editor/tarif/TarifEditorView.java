/*
 * Edits a Tarif through the editor driver, using combo boxes for provider and tag, dual-list
 * fields for channel tags and allowed additional tarifs, and the view of an embedded channel grid
 * presenter. edit fills the fields, limits the additional-tarif list to the tarif's provider, and
 * points the channel grid at the tarif. The tarifsLayout container is enabled only when the
 * tarif's tag is main. The same rule is applied again whenever the user picks a tag. An injected
 * method, called after construction, sets the label of the additional-tarif list.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.tarif;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.ChannelTagDualListField;
import ru.elrinex.middleware.adm.client.application.ui.form.ProviderComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.TarifDualListField;
import ru.elrinex.middleware.adm.client.application.ui.form.TarifTagComboBox;
import ru.elrinex.middleware.adm.client.application.widget.grid.TarifChannelGridPresenter;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.Tarif;
import ru.elrinex.middleware.model.TarifTag;

public class TarifEditorView extends AbstractEditorView<Tarif, Integer> {

	interface Binder extends UiBinder<Widget, TarifEditorView> {}

	interface Driver extends SimpleBeanEditorDriver<Tarif, TarifEditorView> {}

	@UiField(provided=true)
	ProviderComboBox provider;

	@UiField(provided=true)
	TarifTagComboBox tag;

	@UiField
	TextField name;

	@UiField
	CheckBox publicTarif;

	@UiField
	CheckBox showOnWww;

	@UiField(provided = true)
	ChannelTagDualListField channelTags;

	@UiField(provided = true)
	TarifDualListField allowedAdditionalTarifs;

	@UiField
	CheckBox enabled;

	/**
	 * The presenter's own view is inserted into the template rather than built by UiBinder.
	 */
	@UiField(provided = true)
	@JsonIgnore
	TarifChannelGridPresenter.View channelView;

	@UiField
	@JsonIgnore
	VerticalLayoutContainer tarifsLayout;

    /**
     * This presenter is kept so that edit can rebind the channel grid to each tarif.
     */
    TarifChannelGridPresenter channelGridPresenter;

    protected AdmMessages messages;

	@Inject
	TarifEditorView(final Binder binder, final EventBus eventBus,
                    final Driver driver,
                    final ProviderComboBox providerComboBox,
                    final TarifTagComboBox tarifTagComboBox,
                    final TarifDualListField tarifDualListField,
                    final ChannelTagDualListField channelTagDualListField,
                    final AdmMessages messages,
                    final TarifChannelGridPresenter channelGridPresenter
    ) {
		super(eventBus, driver);

		this.provider = providerComboBox;
		this.tag = tarifTagComboBox;
		this.channelTags = channelTagDualListField;
        allowedAdditionalTarifs = tarifDualListField;
        this.messages = messages;
        this.channelGridPresenter = channelGridPresenter;
        // The view must be assigned here, before createAndBindUi, because the field is provided.
        channelView = (TarifChannelGridPresenter.View) channelGridPresenter.getView();

		initWidget(binder.createAndBindUi(this));
		driver.initialize(this);
    }

    /**
     * Guice calls this method after the constructor, so allowedAdditionalTarifs is already set;
     * the messages argument is used only for the label text.
     */
    @Inject
    public void setMessages(AdmMessages messages) {
        allowedAdditionalTarifs.setToLabelText(messages.compatibleWith());
    }

    @Override
    public void edit(Tarif tarif) {
        super.edit(tarif);
        Provider provider = tarif.getProvider();
        // Without a provider, the filter call is skipped and the list keeps whatever content it
        // already had.
        if (provider != null) {
            allowedAdditionalTarifs.filterForProvider(provider);
        }

        // The parent is set before filtering so that the grid shows only channels of the tarif
        // being edited.
        channelGridPresenter.setParentEntity(tarif);
        channelGridPresenter.filterGridByParentEntity(tarif);

        TarifTag tarifTag = tarif.getTag();
        // A missing tag is treated like a non-main tag, so the layout is disabled.
        if (tarifTag != null) {
            enabledTarifsTab(tarifTag.isMain());
        } else {
            enabledTarifsTab(false);
        }
    }

	@Override
	public String getWindowHeading(Tarif entity) {
		if (entity.getId() == null) {
            return messages.newTarif();
		} else {
            // With id 3 and name "Basic", the heading is messages.tarif() followed by "[3]:
            // Basic".
            return messages.tarif()
                    + "[" + entity.getId() + "]: " + entity.getName();
		}
	}

	@UiHandler("tag")
	void onChangeTarifTag(SelectionEvent<TarifTag> event) {
		// This mirrors the rule in edit, so the enabled state follows the newly chosen tag before
		// saving.
		enabledTarifsTab(event.getSelectedItem().isMain());
	}

	private void enabledTarifsTab(boolean enabled) {
		// Enabling or disabling the container applies to all the controls inside it at once.
		tarifsLayout.setEnabled(enabled);
	}

}
