/*
 * Defines the provider editing form, bound to Provider through UiBinder and the GWT Editor driver.
 * The constructor fills every provided widget, hides the id and provider-name columns of the three
 * child grids, and only then binds the UI and initializes the driver. edit loads the entity,
 * narrows the free-channel tarif list to that provider, and, for saved providers, fires events on
 * the shared EventBus. The presenter configures the logo field through setImageResourceDelegate
 * and setServerHost, and reads the logo back through getLogo when saving.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.provider;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerSpinnerField;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

import ru.elrinex.gxt.client.ui.form.image.ImageField;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractImageResource;
import ru.elrinex.gxt.shared.dispatch.rest.response.ImageEntity;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.event.ProviderChangedEvent;
import ru.elrinex.middleware.adm.client.application.event.ReportDateRefreshEvent;
import ru.elrinex.middleware.adm.client.application.ui.form.CasConfigComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.DeviceTypeComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.TarifComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.media.MediaTypeComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.provisioning.ProvisioningSchemeComboBox;
import ru.elrinex.middleware.adm.client.application.ui.grid.ProviderDomainGrid;
import ru.elrinex.middleware.adm.client.application.ui.grid.ProviderFreeChannelGrid;
import ru.elrinex.middleware.adm.client.application.ui.grid.ProviderNetworkGrid;
import ru.elrinex.middleware.adm.client.application.ui.grid.provider_key.ProviderKeyWidget;
import ru.elrinex.middleware.adm.client.application.ui.grid.report.ReportDateGrid;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.Provider;

public class ProviderEditorView extends AbstractEditorView<Provider, Integer> {
	interface Binder extends UiBinder<Widget, ProviderEditorView> {
	}

	interface Driver extends SimpleBeanEditorDriver<Provider, ProviderEditorView> {
	}

	@UiField
	TextField providerName;
	@UiField
	TextField displayName;
	@UiField
	TextArea providerComment;
	@UiField
	CheckBox allowQuickDeviceBind;
	@UiField
	CheckBox allowDeviceSubscription;
	@UiField
	IntegerSpinnerField deviceCountPerAccountLimit;
	/**
	 * This lower bound of 1 for the device-count spinner is applied in addValidators.
	 */
	private Integer MIN_DEVICE_COUNT_PER_ACCOUNT = 1;
	@UiField
	TextField authkey;

	@UiField(provided = true)
	ImageField logo;

	@UiField(provided = true)
	TarifComboBox freeChannelsTarif;

	@UiField(provided = true)
	ProviderDomainGrid providerDomains;
	@UiField(provided = true)
	ProviderNetworkGrid providerNetworks;
	@UiField
	CheckBox enabled;
	@UiField
	CheckBox flussonicAuthEnabled;
	@UiField
	CheckBox providerChangeAllowed;
	@UiField
	CheckBox displayInProviderList;
	@UiField
	CheckBox enableStrictSecurity;
	@UiField(provided = true)
	ProviderFreeChannelGrid providerFreeChannelsItems;
	@UiField(provided = true)
	CasConfigComboBox defaultCasConfig;
	@UiField(provided = true)
	MediaTypeComboBox defaultMediaType;
	@UiField(provided = true)
	MediaTypeComboBox defaultDvrMediaType;
	@UiField(provided = true)
	ProvisioningSchemeComboBox provisioningScheme;


	@UiField(provided = true)
	ReportDateGrid reportGrid;

	@UiField(provided = true)
	ProviderKeyWidget providerKeyWidget;

	protected AdmMessages messages;

	private final EventBus eventBus;

	@Inject
	public ProviderEditorView(Driver driver, EventBus eventBus, Binder binder,
			com.google.inject.Provider<TarifComboBox> tarifComboBoxProvider, DeviceTypeComboBox deviceTypeComboBox,
			AdmMessages messages, ProviderDomainGrid providerDomainGrid, ProviderNetworkGrid providerNetworkGrid,
			ProviderFreeChannelGrid providerFreeChannelGrid,
			CasConfigComboBox casConfigComboBox, ProvisioningSchemeComboBox provisioningSchemeComboBox,
			MediaTypeComboBox mediaTypeComboBox,
			MediaTypeComboBox dvrMediaTypeComboBox,
			ReportDateGrid reportGrid,
			ImageField imageField, ProviderKeyWidget providerKeyWidget) {
		super(eventBus, driver);
		// This first combo is the free-channel tarif selector bound to the entity. A separate
		// get() call below supplies the combo used inside the free-channel grid's editor.
		freeChannelsTarif = tarifComboBoxProvider.get();
		providerDomains = providerDomainGrid;
		providerNetworks = providerNetworkGrid;
		provisioningScheme = provisioningSchemeComboBox;
		defaultCasConfig = casConfigComboBox;
		defaultMediaType = mediaTypeComboBox;
		defaultDvrMediaType = dvrMediaTypeComboBox;
		providerFreeChannelsItems = providerFreeChannelGrid;
		// Makes the free-channel grid editable, passing this view along with a device-type combo
		// and its own tarif combo.
		providerFreeChannelsItems.setGridEditable(this, deviceTypeComboBox, tarifComboBoxProvider.get());
		this.messages = messages;
		this.reportGrid = reportGrid;
		this.providerKeyWidget = providerKeyWidget;
		this.eventBus = eventBus;
		this.logo = imageField;

		// These columns are hidden because every row in these grids belongs to the provider being
		// edited, so the id and provider name add nothing.
		providerDomains.getIdColumnConfig().setHidden(true);
		providerDomains.getProviderNameColumnConfig().setHidden(true);
		providerNetworks.getIdColumnConfig().setHidden(true);
		providerNetworks.getProviderNameColumnConfig().setHidden(true);
		providerFreeChannelsItems.getIdColumnConfig().setHidden(true);
		providerFreeChannelsItems.getProviderNameColumnConfig().setHidden(true);

		// By this point every provided field has been set; binding any earlier would leave
		// UiBinder with null provided widgets.
		initWidget(binder.createAndBindUi(this));
		driver.initialize(this);
	}

	@Override
	protected void onAttach() {
		super.onAttach(); 
		// Validators are added here, on each attach, rather than in the constructor.
		addValidators();
	}
	
	@Override
	public void edit(Provider entity) {
		super.edit(entity);
		// Narrows the tarif choices to those that fit this provider; it runs after super.edit, so
		// the form already holds the entity.
		freeChannelsTarif.filterForProvider(entity);
		// Report-date refresh and provider-changed events fire only for a saved provider (non-null
		// id), so opening a new provider triggers neither.
		if (entity.getId() != null) {
			eventBus.fireEvent(new ReportDateRefreshEvent(entity));
			eventBus.fireEvent(new ProviderChangedEvent(entity));
		}
	}

	@Override
	public String getWindowHeading(Provider entity) {
		if (entity.getId() == null) {
			return messages.newProvider();
		}

		return messages.provider() + "[" + entity.getId() + "]: " + entity.getProviderName();
	}

	/**
	 * Enforces the minimum in three ways: a validator flags values below 1, the spinner stops at
	 * 1, and negative input is rejected. For example, entering 0 fails validation.
	 */
	private void addValidators() {
		deviceCountPerAccountLimit.addValidator(new MinNumberValidator(MIN_DEVICE_COUNT_PER_ACCOUNT));
		deviceCountPerAccountLimit.setMinValue(MIN_DEVICE_COUNT_PER_ACCOUNT);
		deviceCountPerAccountLimit.setAllowNegative(false);
	}

	public void setImageResourceDelegate(ResourceDelegate<? extends AbstractImageResource> imageResourceDelegate) {
		logo.setImageResourceDelegate(imageResourceDelegate);
	}

	public void setServerHost(String serverHost) {
		logo.setServerHost(serverHost);
	}

	/**
	 * Returns null when the image field is empty, so saving then clears the provider's logo rather
	 * than keeping an old one.
	 */
	public Image getLogo() {
		ImageEntity imageEntity = logo.getValue();
		if (imageEntity != null)
			return new Image(imageEntity);
		else
			return null;
	}
}
