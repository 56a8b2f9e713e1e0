package ru.elrinex.middleware.adm.client.application.widget.editor.channel;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerSpinnerField;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.RegExValidator;

import java.util.Arrays;

import ru.elrinex.gxt.client.ui.form.image.ImageField;
import ru.elrinex.gxt.client.ui.grid.RowEditingImprovedGrid;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractImageResource;
import ru.elrinex.gxt.shared.dispatch.rest.response.ImageEntity;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.AgeGroupComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.AspectRatioComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.CasConfigComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.ChannelDisplayNumberCell;
import ru.elrinex.middleware.adm.client.application.ui.form.ChannelTagDualListField;
import ru.elrinex.middleware.adm.client.application.ui.form.ChannelTypeComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.DvrServerComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.EpgSourceChannelComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.FavoriteDualListField;
import ru.elrinex.middleware.adm.client.application.ui.form.InputUrlComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.RightHolderContractComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.media.MediaDualListField;
import ru.elrinex.middleware.adm.client.application.ui.grid.InputUrlGrid;
import ru.elrinex.middleware.adm.client.application.ui.validator.StartsWithValidator;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.EpgSourceChannel;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.InputUrl;

public class ChannelEditorView extends AbstractEditorView<Channel, Integer> implements
		ChannelEditorPresenter.MyView {

	interface Binder extends UiBinder<Widget, ChannelEditorView> {
	}

	interface Driver extends SimpleBeanEditorDriver<Channel, ChannelEditorView> {
	}

	@UiField
	TextField displayName;

	@UiField
	TextField textName;

	@UiField(provided = true)
	ChannelDisplayNumberCell displayNumber;

	@UiField(provided = true)
	AspectRatioComboBox aspectRatio;

	@UiField(provided = true)
	ChannelTypeComboBox type;

	@UiField(provided = true)
	EpgSourceChannelComboBox epgSourceChannel;

	@UiField(provided = true)
	AgeGroupComboBox ageGroup;

	@UiField
	IntegerSpinnerField offsetMins;

	@UiField
	TextField url;

	@UiField(provided = true)
	RightHolderContractComboBox rightholderContract;

	@UiField
	TextArea channelDescription;

	@UiField
	TextField channelWebsite;

	@UiField
	TextArea channelComment;

	@UiField
	CheckBox enabled;

	@UiField(provided = true)
	InputUrlComboBox activeInputUrl;
	
	@UiField(provided = true)
	InputUrlGrid inputUrls;

	@UiField
	CheckBox needScramble;

	@UiField
	CheckBox flussonicAuthEnabled;
	
	@UiField(provided = true)
	CasConfigComboBox casConfig;

	@UiField(provided = true)
	DvrServerComboBox dvrServer;

	@UiField
	IntegerSpinnerField timeShiftDepth;

	@UiField(provided = true)
	CasConfigComboBox timeShiftCasConfig;

	@UiField(provided = true)
	ChannelTagDualListField tags;

	@UiField(provided = true)
	FavoriteDualListField favorites;

	@UiField(provided = true)
	ImageField logo;

	@UiField(provided = true)
	MediaDualListField mediaList;

	/**
	 * Excluded from the driver, so this field only displays the EPG source name; edit() and
	 * onSelectionEpgSource() fill it by hand, and it is never written back to the Channel.
	 */
	@Editor.Ignore
	@UiField
	TextField epgSourceTypeName;

	/**
	 * Kept as a field because initInputUrlGridEditing() reads it, so it must be assigned before
	 * that method runs.
	 */
	protected Provider<TextField> textFieldProvider;

	private ChannelEditorUiHandlers uiHandlers;

	protected AdmMessages messages;

	@Inject
	ChannelEditorView(Binder uiBinder,
					  Driver driver,
					  ChannelTypeComboBox channelTypeComboBox,
					  EpgSourceChannelComboBox epgSourceChannelComboBox,
					  AspectRatioComboBox aspectRatioComboBox,
					  AgeGroupComboBox ageGroupComboBox,
					  RightHolderContractComboBox rightHolderContractComboBox,
					  Provider<CasConfigComboBox> casConfigComboBoxProvider,
					  Provider<InputUrlComboBox> inputUrlComboBoxProvider,
					  Provider<TextField> textFieldProvider,
					  ChannelTagDualListField channelTagDualListField,
					  DvrServerComboBox dvrServerComboBox,
					  FavoriteDualListField favoriteDualListField,
					  MediaDualListField mediaDualListField,
					  InputUrlGrid inputUrls,
					  ImageField imageField,
					  EventBus eventBus,
					  AdmMessages messages,
					  ChannelDisplayNumberCell channelDisplayNumberCellsComboBox) {
		super(eventBus, driver);
		this.type = channelTypeComboBox;
		this.epgSourceChannel = epgSourceChannelComboBox;
		this.aspectRatio = aspectRatioComboBox;
		this.ageGroup = ageGroupComboBox;
		this.rightholderContract = rightHolderContractComboBox;
		// Each CasConfigComboBox field requests its own widget from the provider, since a GWT
		// widget can have only one parent in the layout.
		this.casConfig = casConfigComboBoxProvider.get();
		this.timeShiftCasConfig = casConfigComboBoxProvider.get();
		this.activeInputUrl = inputUrlComboBoxProvider.get();
		this.mediaList = mediaDualListField;
		this.tags = channelTagDualListField;
		this.dvrServer = dvrServerComboBox;
		this.favorites = favoriteDualListField;
		this.messages = messages;
		this.logo = imageField;
		this.displayNumber = channelDisplayNumberCellsComboBox;
		this.inputUrls = inputUrls;
		this.textFieldProvider = textFieldProvider;

		// Runs after the assignments above, because it needs inputUrls, messages and
		// textFieldProvider to be non-null.
		initInputUrlGridEditing();

		// Every provided=true field must already be non-null here, since UiBinder places these
		// instances instead of creating its own.
		Widget widget = uiBinder.createAndBindUi(this);
		initWidget(widget);
		// The driver is initialized only after binding, so it can find the bound sub-editor
		// fields.
		driver.initialize(this);
	}

	@Override
	public void setUiHandlers(ChannelEditorUiHandlers uiHandlers) {
		this.uiHandlers = uiHandlers;
	}

	public ChannelEditorUiHandlers getUiHandlers() {
		return uiHandlers;
	}

	@Override
	public String getWindowHeading(Channel entity) {
		// A null id marks an unsaved channel. For example, id 5 with display name "News" gives
		// channel() + "[5]: News".
		if (entity.getId() == null) {
			return messages.newChannel();
		} else {
			return messages.channel() + "[" + entity.getId() + "]: " + entity.getDisplayName();
		}
	}

	@Override
	public void edit(Channel entity) {
		// A new channel has no stored input URLs, so the active-URL chooser is disabled. Otherwise
		// its store is cleared before the channel's URLs are added, so entries from a previously
		// edited channel do not remain.
		if (entity.getId() == null) {
			activeInputUrl.disable();
		}else {
			activeInputUrl.enable();
			activeInputUrl.getStore().clear();
			activeInputUrl.getStore().addAll(entity.getInputUrls());
		}
		// The active-URL choices are loaded before super.edit(entity) runs.
		super.edit(entity);
		EpgSourceChannel epgSourceChannel = entity.getEpgSourceChannel();
		// Both the EPG source channel and its source may be null; the name is copied only when
		// both exist.
		if (epgSourceChannel != null && epgSourceChannel.getSource() != null) {
			epgSourceTypeName.setText(epgSourceChannel.getSource().getEpgSourceName());
		}

		// getUiHandlers() must already be set, or this call fails. The field stays disabled until
		// setChannelNumber() delivers the number.
		if (entity.getDisplayNumber() == null) {
			displayNumber.disable();
			getUiHandlers().getNextChannelNumber();
		}
	}

	@Override
	protected void onAttach() {
		super.onAttach();

		addValidators();
	}

	private void addValidators() {
		// The pattern needs one or more ASCII letters, digits or underscores. "news_24" passes,
		// while "news-24" and an empty name fail.
		textName.addValidator(new RegExValidator("^[a-zA-Z0-9_]+$", messages.channel_text_name_validate_failed()));
	}

	@UiHandler("importEpgSourceButton")
	void onImportEpgSourceButton(SelectEvent event) {
		// The import starts only when a selected EPG channel has a source, and it passes that
		// source's id.
		EpgSourceChannel epgSourceChannelValue = epgSourceChannel.getValue();
		if (epgSourceChannelValue != null && epgSourceChannelValue.getSource() != null) {
			getUiHandlers().startEpgSourceImport(epgSourceChannel.getValue().getSource().getId());
		}
	}

	@UiHandler("epgSourceChannel")
	void onSelectionEpgSource(SelectionEvent<EpgSourceChannel> event) {
		EpgSourceChannel epgSourceChannelItem = event.getSelectedItem();
		// If the chosen channel has no source, the read-only field is blanked so it does not keep
		// an older name. The selection is then stored as the combo box value.
		epgSourceTypeName.setText(epgSourceChannelItem.getSource() != null
				? epgSourceChannelItem.getSource().getEpgSourceName() : "");
		epgSourceChannel.setValue(epgSourceChannelItem);
	}

	@Override
	public void setDefaultTimeShiftDepth(String defaultTimeShiftDepth) {
		// The default is shown only as placeholder text, so an untouched field still holds no
		// value.
		timeShiftDepth.setEmptyText(defaultTimeShiftDepth);
	}

	@Override
	public void setChannelNumber(Integer channelNumber) {
		// This answers the request made in edit() for a channel without a display number, and it
		// re-enables the field that edit() disabled.
		displayNumber.setValue(channelNumber);
		displayNumber.enable();
	}

	public void setImageResourceDelegate(ResourceDelegate<? extends AbstractImageResource> imageResourceDelegate) {
		this.logo.setImageResourceDelegate(imageResourceDelegate);
	}

	public void setServerHost(String serverHost) {
		this.logo.setServerHost(serverHost);
	}

	/**
	 * Wraps the image field's value in a model Image, or returns null when no image is set.
	 */
	public Image getLogo() {
		ImageEntity imageEntity = logo.getValue();
		if (imageEntity != null) {
			return new Image(imageEntity);
		}

		return null;
	}
	
	private void initInputUrlGridEditing() {
		TextField nameField = textFieldProvider.get();
        nameField.addValidator(new StartsWithValidator(messages,Arrays.asList("udp://")));
        nameField.setValidateOnBlur(true);
        nameField.setAllowBlank(false);
        // createEntity() is overridden so each new grid row is an InputUrl already linked to the
        // Channel that driverFlushEntity() returns.
        RowEditingImprovedGrid<InputUrl> inputURLsGridEditing = new RowEditingImprovedGrid<InputUrl>(inputUrls){
            @Override
            public InputUrl createEntity(){
            	Channel channel = driverFlushEntity();
            	InputUrl inputUrl = new InputUrl();
            	inputUrl.setChannel(channel);
            	return inputUrl;
            }
        };
        // Only the name column gets an editor here, so only that column can be edited inline.
        inputURLsGridEditing.addEditor(inputUrls.getNameColumnConfig(), nameField);
	}
}
