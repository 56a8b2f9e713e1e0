/*
 * Edits a Device. Injected combo boxes, a subscription grid and a tag list are assigned to the
 * provided fields before UiBinder builds the layout. The editor driver then maps the fields onto
 * Device properties, and clientType is bound to the nested clientType.name. Subscriptions are
 * edited in their rows through a RowEditingImprovedGrid, and each new row points at the device as
 * currently flushed from the driver. The presenter's command slot is rendered into
 * commandContainer. Editing a device narrows the account, tariff and provisioning scheme choices
 * to that device's provider. Each attach applies the localized date-time format and disables the
 * technical fields.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.device;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.data.shared.loader.FilterConfigBean;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.DateField;
import com.sencha.gxt.widget.core.client.form.DateTimePropertyEditor;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.EmptyValidator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.elrinex.gxt.client.ui.field.DateTimeField;
import ru.elrinex.gxt.client.ui.grid.RowEditingImprovedGrid;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.AccountComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.DeviceTagDualListField;
import ru.elrinex.middleware.adm.client.application.ui.form.DeviceTypeComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.DeviceUniqueIdComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.ProviderSimpleComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.TarifComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.provisioning.ProvisioningSchemeComboBox;
import ru.elrinex.middleware.adm.client.application.ui.grid.DeviceSubscriptionGrid;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceSubscription;
import ru.elrinex.middleware.model.Tarif;

public class DeviceEditorView extends AbstractEditorView<Device, Integer> implements DeviceEditorPresenter.MyView {

    @UiField(provided = true)
    AccountComboBox account;
    @UiField(provided = true)
    DeviceUniqueIdComboBox uniqueId;
    @UiField(provided = true)
    ProviderSimpleComboBox provider;
    @UiField(provided = true)
    DeviceTypeComboBox deviceType;
    @UiField
    TextField ipaddr;
    @UiField
    TextField macAddress;
    @UiField
    DateField firstOnline;
    @UiField
    DateField lastOnline;
    @UiField
    TextField lastFwVer;
    @UiField
    TextField operationSystem;
    @UiField
    TextField udpxyAddr;
    @UiField
    TextArea comment;
    @UiField
    TextField userLabel;
    @UiField
    TextField clientVersion;
    @UiField
    TextField hostName;
    /**
     * Shows and writes the name of the device's client type, not the client type object.
     */
    @UiField
    @Editor.Path("clientType.name")
    TextField clientType;
    @UiField
    CheckBox useNat;
    @UiField(provided = true)
    DeviceSubscriptionGrid deviceSubscriptions;
    @UiField(provided = true)
    DeviceTagDualListField deviceTags;
    /**
     * Excluded from the editor driver, because it only hosts whatever the presenter puts into
     * SLOT_COMMAND.
     */
    @Editor.Ignore
    @UiField
    SimpleContainer commandContainer;

    protected AdmMessages message;

    @UiField(provided = true)
    ProvisioningSchemeComboBox provisioningScheme;
    /**
     * This is not a UiField. It serves only as the in-row editor for the subscription grid's
     * tariff column, and the row validator checks against it.
     */
    private TarifComboBox tarifComboBox;
    /**
     * Each get() gives a separate DateTimeField, so the start and stop date columns get distinct
     * editor instances.
     */
    private Provider<DateTimeField> dateTimeFieldProvider;

    @UiField
    TextField authorities;

    @Inject
    DeviceEditorView(Binder uiBinder,
            EventBus eventBus,
            final Driver driver,
            AccountComboBox accountComboBox,
            ProviderSimpleComboBox providerComboBox,
            DeviceTypeComboBox deviceTypeComboBox,
            TarifComboBox tarifComboBox,
            ProvisioningSchemeComboBox provisioningScheme,
            DeviceSubscriptionGrid deviceSubscriptionGrid,
            Provider<DateTimeField> dateTimeFieldProvider,
            DeviceTagDualListField deviceTagDualListField,
            DeviceUniqueIdComboBox deviceUniqueIdComboBox,
            AdmMessages message) {
        super(eventBus, driver);

        this.message = message;
        this.provisioningScheme = provisioningScheme;
        this.tarifComboBox = tarifComboBox;
        this.dateTimeFieldProvider = dateTimeFieldProvider;
        this.uniqueId = deviceUniqueIdComboBox;
        account = accountComboBox;
        provider = providerComboBox;
        deviceType = deviceTypeComboBox;
        deviceSubscriptions = deviceSubscriptionGrid;
        deviceTags = deviceTagDualListField;

        // Must run after deviceSubscriptions and tarifComboBox are assigned, because it wires
        // editors onto that grid and reuses the combo.
        initSubscriptionGridEditing();

        // Every provided field is already assigned above, and UiBinder places those instances
        // instead of creating its own.
        super.initWidget(uiBinder.createAndBindUi(this));
        driver.initialize(this);

        super.bindSlot(DeviceEditorPresenter.SLOT_COMMAND, commandContainer);

        // The id column stays hideable, so the user can still reveal it. The tariff-name and
        // unique-id columns are hidden and removed from column hiding, so they cannot be shown.
        deviceSubscriptions.getIdColumnConfig().setHidden(true);
        deviceSubscriptions.getTarifNameColumnConfig().setHidden(true);
        deviceSubscriptions.getTarifNameColumnConfig().setHideable(false);
        deviceSubscriptions.getDeviceUniqueIdColumnConfig().setHidden(true);
        deviceSubscriptions.getDeviceUniqueIdColumnConfig().setHideable(false);
    }

    @Override
    public void edit(Device entity) {
        FilterConfigBean filterConfigBean = new FilterConfigBean();
        filterConfigBean.setField("deviceId");
        filterConfigBean.setComparison("=");
        filterConfigBean.setValue(String.valueOf(entity.getId()));
        // The base class loads the device into the driver. The combos are narrowed after that.
        super.edit(entity);
        ru.elrinex.middleware.model.Provider deviceProvider = entity.getProvider();
        // Without a provider, the filters of the account, tariff and scheme combos are left as
        // they were.
        if (deviceProvider != null) {
            account.filterForProvider(deviceProvider);
            tarifComboBox.filterForProvider(deviceProvider);
            provisioningScheme.filterForProvider(deviceProvider);
        }
    }

    /**
     * Registers per-column editors on the subscription grid. Start date and tariff are required,
     * while the stop date may stay blank.
     */
    private void initSubscriptionGridEditing() {
        DateTimeField startDeviceSubscriptions = dateTimeFieldProvider.get();
        DateTimeField stopDeviceSubscriptions = dateTimeFieldProvider.get();
        startDeviceSubscriptions.setAllowBlank(false);
        tarifComboBox.setAllowBlank(false);

        RowEditingImprovedGrid<DeviceSubscription> deviceSubscriptionGridEditing =
                new RowEditingImprovedGrid<DeviceSubscription>(deviceSubscriptions) {
            @Override
            public boolean validate(DeviceSubscription entity) {
                // Both checks always run. A row passes only when both validators return null,
                // meaning no errors. For example, a row with a tariff but a null start gives
                // [true, false], and the row is rejected.
                List<Boolean> results = new ArrayList<>();
                EmptyValidator<Tarif> tarifEmptyValidator = new EmptyValidator<>();
                results.add(tarifEmptyValidator.validate(tarifComboBox, entity.getTarif()) == null);
                EmptyValidator<Date> dateEmptyValidator = new EmptyValidator<>();
                results.add(dateEmptyValidator.validate(startDeviceSubscriptions, entity.getStart()) == null);

                return results.stream().allMatch(result -> result);
            }

            @Override
            public DeviceSubscription createEntity() {
                // Flushing the driver makes the new subscription reference the Device with the
                // form's current edits. The start date defaults to the current moment.
                Device deviceEntity = driverFlushEntity();
                DeviceSubscription subscription = new DeviceSubscription();
                subscription.setDevice(deviceEntity);
                subscription.setStart(new Date());
                return subscription;
            }
        };
        deviceSubscriptionGridEditing.addEditor(deviceSubscriptions.getStartDateColumnConfig(),
                startDeviceSubscriptions);
        deviceSubscriptionGridEditing.addEditor(deviceSubscriptions.getTarifColumnConfig(),
                tarifComboBox);
        deviceSubscriptionGridEditing.addEditor(deviceSubscriptions.getStopDateColumnConfig(),
                stopDeviceSubscriptions);
    }

    @Override
    public String getWindowHeading(Device entity) {
        if (entity.getId() == null) {
            return message.newDevice();
        } else {
            return message.device() + "[" + entity.getId() + "]: " + entity.getUniqueId();
        }
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // This runs on every attach. Both date fields display date and time using the pattern from
        // the localized messages.
        firstOnline.setPropertyEditor(new DateTimePropertyEditor(DateTimeFormat.getFormat(message.dateTime_dateTimeFormat())));
        lastOnline.setPropertyEditor(new DateTimePropertyEditor(DateTimeFormat.getFormat(message.dateTime_dateTimeFormat())));

        // Also runs on every attach. The account, uniqueId, comment, userLabel, clientVersion,
        // hostName, clientType and authorities fields are left editable here.
        disabledAllField();
    }

    @UiHandler("account")
    void onAccountSelect(SelectionEvent<Account> event) {
        // The provider combo is disabled on attach, so on the form the provider follows the
        // selected account.
        provider.setValue(event.getSelectedItem().getProvider());
    }

    private void disabledAllField() {
        provider.disable();
        deviceType.disable();
        ipaddr.disable();
        firstOnline.disable();
        lastOnline.disable();
        lastFwVer.disable();
        operationSystem.disable();
        udpxyAddr.disable();
        useNat.disable();
        macAddress.disable();
    }

    @Override
    public void decorateAddEntryView() {
        super.decorateAddEntryView();
        // The unique id can be typed only when a new device is being added.
        uniqueId.enable();
    }

    @Override
    public void decorateEditEntryView(Device device) {
        super.decorateEditEntryView(device);
        // An existing device's unique id is shown but cannot be changed.
        uniqueId.disable();
    }

    @Override
    public Integer getDeviceId() {
        // Flushes the form into the Device and returns its id. The id is null for a device that
        // has not been stored, which getWindowHeading treats as a new device.
        Device device = driverFlushEntity();
        return device.getId();
    }

    interface Binder extends UiBinder<Widget, DeviceEditorView> {}

    interface Driver extends SimpleBeanEditorDriver<Device, DeviceEditorView> {}
}
