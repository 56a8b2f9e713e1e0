/*
 * Builds the account form with UiBinder and binds it to Account through a GWT editor driver. The
 * constructor first assigns the injected widgets, hides device and subscription columns, and sets
 * up subscription row editing. Only then does it create the UI, initialize the driver and bind the
 * command container to the presenter's slot. Fields marked @Editor.Ignore are not filled or
 * flushed by the driver; the presenter reads the password separately at save time. Device grid and
 * button events are forwarded to AccountEditorUiHandlers, except deletion, which only removes rows
 * from the grid store.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.account;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.event.RowDoubleClickEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerSpinnerField;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.EmptyValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinLengthValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.elrinex.gxt.client.data.NullSafeValueProvider;
import ru.elrinex.gxt.client.ui.field.DateTimeField;
import ru.elrinex.gxt.client.ui.grid.RowEditingImprovedGrid;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorViewWithUiHandlers;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.AccountTagDualListField;
import ru.elrinex.middleware.adm.client.application.ui.form.ProviderComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.TarifComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.provisioning.ProvisioningSchemeComboBox;
import ru.elrinex.middleware.adm.client.application.ui.grid.AccountSubscriptionGrid;
import ru.elrinex.middleware.adm.client.application.ui.grid.DeviceGrid;
import ru.elrinex.middleware.adm.client.data.properties.AccountProperties;
import ru.elrinex.middleware.adm.client.data.properties.AccountSubscriptionProperties;
import ru.elrinex.middleware.adm.client.data.properties.DeviceProperties;
import ru.elrinex.middleware.adm.client.data.properties.DeviceTypeProperties;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.AccountSubscription;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.Tarif;

public class AccountEditorView
	extends AbstractEditorViewWithUiHandlers<Account, Integer, AccountEditorUiHandlers>
	implements AccountEditorPresenter.MyView {

	interface Binder extends UiBinder<Widget, AccountEditorView> {
	}

	interface Driver extends SimpleBeanEditorDriver<Account, AccountEditorView> {
	}

	/**
	 * Used both as the spinner's minimum value and as a MinNumberValidator bound in addValidators.
	 */
	private static final Integer MIN_DEVICE_COUNT = 1;

	/**
	 * Fields with provided = true must be assigned before createAndBindUi runs; the constructor
	 * does this.
	 */
	@UiField(provided = true)
	ProviderComboBox provider;

	@UiField
	TextField login;

	@UiField
	TextField fullname;

	@UiField
	IntegerSpinnerField deviceCountLimit;

	@UiField
	CheckBox enabled;

	@UiField
	CheckBox m3uAllowed;

	@UiField
	TextField contractInfo;

	@UiField
	TextField mainAddress;

	@UiField
	TextArea accountDesc;

	@UiField(provided = true)
	DeviceGrid devices;

	@UiField(provided = true)
	AccountSubscriptionGrid accountSubscriptions;

	@UiField(provided = true)
	AccountTagDualListField accountTags;

	@UiField(provided = true)
	ProvisioningSchemeComboBox provisioningScheme;

	/**
	 * Kept out of the driver, so a PIN is never part of the flushed Account; getNewPassword reads
	 * it instead.
	 */
	@Editor.Ignore
	@UiField
	TextField password;

	@Editor.Ignore
	@UiField
	TextButton addDeviceButton;

	@Editor.Ignore
	@UiField
	TextButton deleteDeviceButton;

	protected AdmMessages messages;
	private TarifComboBox tarifComboBox;
	private Provider<DateTimeField> dateTimeFieldProvider;

	@Inject
	AccountEditorView(final Binder binder,
			final EventBus eventBus,
			final Driver driver,
			final ProviderComboBox providerComboBox,
			final AdmMessages messages,
			final DeviceGrid deviceGrid,
			final DeviceProperties deviceProperties,
			final DeviceTypeProperties deviceTypeProperties,
			final AccountSubscriptionGrid accountSubscriptionGrid,
			final ProvisioningSchemeComboBox provisioningScheme,
			final TarifComboBox tarifComboBox,
			final Provider<DateTimeField> dateTimeFieldProvider,
			final AccountProperties accountProperties,
			final AccountSubscriptionProperties accountSubscriptionProperties,
			final AccountTagDualListField accountTagDualListField) {
		super(eventBus, driver);

		this.devices = deviceGrid;
		this.provider = providerComboBox;
		this.accountSubscriptions = accountSubscriptionGrid;
		this.accountTags = accountTagDualListField;
		this.provisioningScheme = provisioningScheme;
		this.dateTimeFieldProvider = dateTimeFieldProvider;

		this.tarifComboBox = tarifComboBox;
		this.messages = messages;

		// only these device columns stay visible in the account editor
		Set<String> visibleFields = new HashSet<String>(Arrays.asList(
				deviceProperties.uniqueId().getPath(),
				new NullSafeValueProvider(
						deviceProperties.deviceType(),
						deviceTypeProperties.deviceType()
				).getPath(),
				deviceProperties.ipaddr().getPath(),
				deviceProperties.firstOnline().getPath(),
				deviceProperties.lastOnline().getPath(),
				deviceProperties.wsConnected().getPath()
		));
		// A device column is hidden when its value provider path is not in visibleFields. The
		// device type column is matched through the path of the same NullSafeValueProvider
		// composition built above.
		devices.getColumnModel().getColumns().forEach(deviceColumnConfig ->
		{
			if (!visibleFields.contains(deviceColumnConfig.getValueProvider().getPath())) {
				deviceColumnConfig.setHidden(true);
			}
		});

		// The id column starts hidden. The tarif name and account fullname columns are hidden and
		// made non-hideable, so the column menu cannot bring them back.
		accountSubscriptions.getIdColumnConfig().setHidden(true);
		accountSubscriptions.getTarifNameColumnConfig().setHidden(true);
		accountSubscriptions.getTarifNameColumnConfig().setHideable(false);
		accountSubscriptions.getAccountFullnameColumnConfig().setHidden(true);
		accountSubscriptions.getAccountFullnameColumnConfig().setHideable(false);

		// This relies on accountSubscriptions and tarifComboBox already being assigned above.
		initSubscriptionGridEditing();

		// commandContainer is a plain UiField that exists only after createAndBindUi, so driver
		// initialization and slot binding must follow it.
		initWidget(binder.createAndBindUi(this));
		driver.initialize(this);
		bindSlot(AccountEditorPresenter.SLOT_COMMAND, commandContainer);
	}

	/**
	 * Two separate DateTimeField instances are taken from the provider, one per column. Start date
	 * and tarif are required, while the stop date may stay blank.
	 */
	private void initSubscriptionGridEditing() {
		DateTimeField startAccountSubscriptions = dateTimeFieldProvider.get();
		DateTimeField stopAccountSubscriptions = dateTimeFieldProvider.get();

		startAccountSubscriptions.setAllowBlank(false);
		tarifComboBox.setAllowBlank(false);
		    RowEditingImprovedGrid<AccountSubscription> accountSubscriptionGridEditing = new RowEditingImprovedGrid<AccountSubscription>(accountSubscriptions){
				@Override
				public boolean validate(AccountSubscription entity) {
					// Both fields are validated before the results are combined, so each one shows
					// its own error state even when the other fails. The row is valid only when
					// both pass.
					EmptyValidator<Tarif> tarifEmptyValidator= new EmptyValidator<Tarif>();
					EmptyValidator<Date> dateEmptyValidator= new EmptyValidator<Date>();
					tarifComboBox.addValidator(tarifEmptyValidator);
					startAccountSubscriptions.addValidator(dateEmptyValidator);
					List<Boolean> results = new ArrayList<Boolean>();
					results.add(tarifComboBox.validate());
					results.add(startAccountSubscriptions.validate());
					return results.stream().allMatch(result -> result);
				}
				@Override
				public AccountSubscription createEntity(){
					Account accountEntity = driverFlushEntity();
					AccountSubscription subscription = new AccountSubscription();
					subscription.setAccount(accountEntity);
					subscription.setStart(new Date());
					return subscription;
				}
			};
		accountSubscriptionGridEditing.addEditor(accountSubscriptions.getStartDateColumnConfig(),
				startAccountSubscriptions);
		accountSubscriptionGridEditing.addEditor(accountSubscriptions.getTarifColumnConfig(),  tarifComboBox);
		accountSubscriptionGridEditing.addEditor(accountSubscriptions.getStopDateColumnConfig(),
				stopAccountSubscriptions);
	}

	@Override
	public String getWindowHeading(Account entity) {
		// An unsaved account gets the "new" heading. An account with id 42 and fullname "Test"
		// gets subscriber() + "[42]: Test".
		if (entity.getId() == null)
			return messages.newSubscriber();

		return messages.subscriber() + "[" + entity.getId() + "]: " + entity.getFullname();
	}

	@Editor.Ignore
	@UiField
	SimpleContainer commandContainer;

	@Override
	protected void onAttach() {
		// The provider combo starts disabled so an existing account's provider cannot be changed;
		// only decorateAddEntryView enables it.
		super.onAttach();
		addValidators();
		provider.disable();
	}

	@Override
	public void edit(Account entity) {
		// Tarif and provisioning scheme choices are narrowed to the account's provider. With no
		// provider, neither combo is refiltered here.
		super.edit(entity);
		ru.elrinex.middleware.model.Provider accountProvider = entity.getProvider();
		if (accountProvider != null) {
			tarifComboBox.filterForProvider(accountProvider);
			provisioningScheme.filterForProvider(accountProvider);
		}
	}

	private void addValidators() {
		deviceCountLimit.addValidator(new MinNumberValidator(MIN_DEVICE_COUNT));
		deviceCountLimit.setMinValue(MIN_DEVICE_COUNT);
		deviceCountLimit.setAllowNegative(false);
		// The presenter's saveEntity relies on this 4-character minimum through
		// password.validate().
		password.addValidator(new MinLengthValidator(4));
	}

	@Override
	public void decorateAddEntryView() {
		super.decorateAddEntryView();
		provider.enable();
	}

	@UiHandler("devices")
	void onDeviceEdit(RowDoubleClickEvent event) {
		// The event's row index is used directly as the store index.
		Device entity = devices.getStore().get(event.getRowIndex());
		getUiHandlers().onEditDevice(entity);
	}

	@UiHandler("addDeviceButton")
	void onDeviceAdd(SelectEvent event) {
		getUiHandlers().onAddDevice();
	}

	@UiHandler("deleteDeviceButton")
	void onDeviceDelete(SelectEvent event) {
		// Only the grid's store changes; no request is made here.
		devices.getSelectionModel().getSelectedItems()
				.forEach(device -> devices.getStore().remove(device));
	}

	@UiHandler("generatePin")
	void onGeneratePin(SelectEvent event) {
		// The field is validated right away so the generated PIN shows its validation state
		// immediately.
		String pin = getUiHandlers().generatePassword();
		password.setValue(pin);
		password.validate();
	}

	@Override
	public void setDeviceCountPerAccountLimit(String deviceCountPerAccountLimit) {
		// Shown as empty text, so the default limit appears only while the field has no value.
		deviceCountLimit.setEmptyText(deviceCountPerAccountLimit);
	}

	@Override
	public Integer getAccountId() {
		// The id is read by flushing the driver into an Account.
		return driverFlushEntity().getId();
	}

	@Override
	public String getNewPassword() {
		// Returns the raw text; the presenter treats an empty string as meaning no new PIN.
		return password.getText();
	}

	@Override
	public void clearPinField() {
		password.clear();
	}

	/**
	 * Used by the presenter to mask the view while saving with a password.
	 */
	String getSavingMaskMessage() {
		return messages.savingMaskText();
	}

	String getLoadingMaskMessage() {
		return messages.loadingMaskText();
	}
}
