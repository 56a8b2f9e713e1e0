/*
 * Builds the tabbed edit form for a provisioning scheme and hands it to the bean editor driver.
 * The constructor first creates every provided widget: the provider combo, the TV protocol list,
 * three image fields and the value combos, each with its fixed stored keys and a message lookup.
 * It then lets the UiBinder template build the rest, and only then initializes the driver; that
 * order is required. The owner must call setImageResourceDelegate and setServerHost before the
 * image fields are used, and reads the chosen images back through getLogo, getBootlogo and
 * getBanner, which turn an empty field into null. getWindowHeading titles the window from the
 * entity's id and name.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.provisioning;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerSpinnerField;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.ui.field.TimeZoneField;
import ru.elrinex.gxt.client.ui.form.image.ImageField;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractImageResource;
import ru.elrinex.gxt.shared.dispatch.rest.response.ImageEntity;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.ProviderComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.provisioning.ProvisioningValueComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.provisioning.TvProtocolDualListField;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;

/**
 * Editor view for a ProvisioningScheme, in tabs: main, security, display, settings, colour scheme,
 * device update, TV protocols and the logo, boot logo and banner images. Fields marked provided
 * are created here, the rest by the UiBinder template. The Driver maps the fields to
 * ProvisioningScheme properties by name; the pref* and sysLocks* flags have no messages and are
 * not shown, so the driver leaves them as loaded.
 */
public class ProvisioningSchemeEditorView extends AbstractEditorView<ProvisioningScheme, Integer> {

	interface Binder extends UiBinder<Widget, ProvisioningSchemeEditorView> {
	}

	/**
	 * Generated driver; it matches editor fields to ProvisioningScheme properties by field name,
	 * so renaming a field here breaks its binding unless the property is renamed too.
	 */
	interface Driver extends SimpleBeanEditorDriver<ProvisioningScheme, ProvisioningSchemeEditorView> {
	}

	@UiField
	TextField name;

	/**
	 * Injected rather than created by the template, so it arrives with its own dependencies;
	 * assigned in the constructor.
	 */
	@UiField(provided = true)
	ProviderComboBox provider;

	@UiField
	TextField operatorName;

	@UiField
	TextField tvAppName;

	@UiField
	TextField tvAppIcon;

	@UiField
	IntegerSpinnerField reload;

	/**
	 * Built in the constructor from a fixed list of stored keys, like every
	 * ProvisioningValueComboBox below.
	 */
	@UiField(provided = true)
	ProvisioningValueComboBox restartType;

	@UiField
	TimeZoneField timeTz;

	@UiField
	TextField timeNtp;

	@UiField
	CheckBox securityEnabled;

	@UiField
	TextField securityPassword;

	@UiField
	IntegerSpinnerField securityAutolockTimeout;

	@UiField
	CheckBox securityChannelDefaultLocked;

	@UiField
	CheckBox securityChannelAdultLocked;

	@UiField
	IntegerSpinnerField securityOperatorForcedAge;

	@UiField
	TextField securityDisabledApps;

	@UiField(provided = true)
	ProvisioningValueComboBox displayHdFormat;

	@UiField
	CheckBox displayHdmiAutofr;

	@UiField(provided = true)
	ProvisioningValueComboBox displaySdFormat;

	@UiField
	CheckBox useBanner;

	@UiField(provided = true)
	ProvisioningValueComboBox displayAspect;

	@UiField
	CheckBox displayCec;

	@UiField
	CheckBox displaySyncStandby;

	@UiField
	IntegerSpinnerField autoStandbyTimeout;

	@UiField
	CheckBox forceAutoStandby;

	@UiField
	IntegerSpinnerField appearanceUiAlpha;

	@UiField
	CheckBox appearanceAnimationEnabled;

	@UiField
	CheckBox appearanceListLooped;

	@UiField(provided = true)
	ProvisioningValueComboBox appearanceUiPadding;

	@UiField
	CheckBox appearanceTvPreviewMode;

	@UiField
	CheckBox appearanceTvCursorMode;

	@UiField
	CheckBox appearanceDisplayChannelNumbers;

	@UiField(provided = true)
	ProvisioningValueComboBox channelIconsAspect;

	@UiField
	CheckBox enableTv;

	@UiField
	CheckBox enableSettings;

	@UiField
	CheckBox enableApps;

	@UiField
	CheckBox enableMediaPlayer;

	@UiField
	CheckBox enableDvr;

	@UiField
	CheckBox enableCctv;

	@UiField
	CheckBox enableVod;

	@UiField
	CheckBox enableNavigator;

	@UiField
	CheckBox webAppsOverride;

	@UiField(provided = true)
	ProvisioningValueComboBox tvStreamType;

	@UiField
	TextField tvStreamServer;

	@UiField
	IntegerSpinnerField tvStreamTsBuffer;

	@UiField(provided = true)
	ProvisioningValueComboBox defaultProtocolType;

	@UiField
	CheckBox forceProtocolType;

	@UiField(provided = true)
	ProvisioningValueComboBox androidPlayerEngine;

	@UiField
	TextField provisionServerName;

	@UiField
	TextField syslogHostName;

	@UiField
	TextField tr69ServerUrl;

	@UiField
	TextField tr69ServerUser;

	@UiField
	TextField tr69ServerPassword;

	@UiField
	TextField statisticsServerUrl;

	@UiField
	IntegerSpinnerField statisticsAccumPeriod;

	@UiField
	CheckBox statisticsMediaEnabled;

	@UiField
	IntegerSpinnerField statisticsNetworkPeriod;

	@UiField
	CheckBox colorSchemesOverride;

	@UiField
	TextField defaultColorScheme;

	@UiField
	TextField forcedColorScheme;

	@UiField
	TextField updateServerName;

	@UiField
	CheckBox updateUpdateBackground;

	@UiField
	CheckBox updateUpdateForce;

	@UiField
	IntegerSpinnerField updateUpdatePeriod;

	@UiField
	TextField forceUpdateDeviceType;

	@UiField(provided = true)
	ProvisioningValueComboBox forceOperationSystemType;

	/**
	 * Injected dual list for the scheme's TV protocols.
	 */
	@UiField(provided = true)
	TvProtocolDualListField tvProtocols;

	/**
	 * Each image field is a separate instance from the ImageField provider; all three take their
	 * delegate and server host from the setters below.
	 */
	@UiField(provided = true)
	ImageField logo;

	@UiField(provided = true)
	ImageField bootlogo;

	@UiField(provided = true)
	ImageField banner;

	/**
	 * Used after construction only by getWindowHeading.
	 */
	protected AdmMessages messages;

	@Inject
	ProvisioningSchemeEditorView(Binder uiBinder,
								 Driver driver,
								 EventBus eventBus,
								 AdmMessages messages,
								 ProviderComboBox providerComboBox,
								 TvProtocolDualListField tvProtocolDualListField,
								 Provider<ImageField> imageFieldProvider) {
		// Every provided field must be assigned before createAndBindUi, because the binder uses
		// these instances instead of creating its own.
		super(eventBus, driver);
		this.messages = messages;
		// Injected instances are kept as they come, so the template places exactly these widgets.
		this.provider = providerComboBox;
		this.tvProtocols = tvProtocolDualListField;
		// One ImageField per image: a widget cannot sit in two tabs.
		this.logo = imageFieldProvider.get();
		this.bootlogo = imageFieldProvider.get();
		this.banner = imageFieldProvider.get();

		// The stored values are the keys of the provisioning_*OfEnum messages.
		this.restartType = new ProvisioningValueComboBox(messages::provisioning_restartTypeOfEnum,
				"reboot", "shell");
		// Nine stored keys from "auto" down to "hd576i50"; a key added here also needs its text in
		// provisioning_formatHDOfEnum.
		this.displayHdFormat = new ProvisioningValueComboBox(messages::provisioning_formatHDOfEnum,
				"auto", "hd2160p50", "hd2160p60", "hd1080p50", "hd1080p60", "hd1080i50", "hd720p50", "hd720p60",
				"hd576i50");
		this.displaySdFormat = new ProvisioningValueComboBox(messages::provisioning_formatSDOfEnum,
				"auto", "pal", "ntsc");
		this.displayAspect = new ProvisioningValueComboBox(messages::provisioning_displayAspectOfEnum,
				"box", "zoom", "full");
		this.appearanceUiPadding = new ProvisioningValueComboBox(messages::provisioning_uiPaddingOfEnum,
				"small", "medium", "large");
		this.channelIconsAspect = new ProvisioningValueComboBox(messages::provisioning_channelIconsAspectOfEnum,
				"square", "rectangle");
		this.tvStreamType = new ProvisioningValueComboBox(messages::provisioning_tvStreamTypeOfEnum,
				"multicast", "udpxy");
		this.defaultProtocolType = new ProvisioningValueComboBox(messages::provisioning_tvProtocolOfEnum,
				"jsonapi", "m3u");
		this.androidPlayerEngine = new ProvisioningValueComboBox(messages::provisioning_playerEngineOfEnum,
				"mediaplayer", "exoplayer");
		// The last provided field; everything the template uses must be assigned before the
		// createAndBindUi call that follows.
		this.forceOperationSystemType = new ProvisioningValueComboBox(messages::provisioning_operationSystemType,
				"linux", "linux_qt", "android");

		Widget widget = uiBinder.createAndBindUi(this);
		// The bound widget becomes this view's root; until this call the view has nothing to show.
		initWidget(widget);
		// The driver is initialized only after binding, once every editor field holds a widget.
		driver.initialize(this);
	}

	/**
	 * Example: a new scheme (id null) gets just the plain title; a stored one with id 7 and name
	 * "Basic" gets the title followed by "[7]: Basic". A stored scheme with a null name shows
	 * "null" after the colon, as string joining prints it.
	 */
	@Override
	public String getWindowHeading(ProvisioningScheme entity) {
		if (entity.getId() == null) {
			return messages.provisioning_scheme();
		} else {
			return messages.provisioning_scheme() + "[" + entity.getId() + "]: " + entity.getName();
		}
	}

	/**
	 * One delegate is shared by all three image fields; call this before the fields are used so
	 * each can reach the image resource.
	 */
	public void setImageResourceDelegate(ResourceDelegate<? extends AbstractImageResource> imageResourceDelegate) {
		logo.setImageResourceDelegate(imageResourceDelegate);
		bootlogo.setImageResourceDelegate(imageResourceDelegate);
		banner.setImageResourceDelegate(imageResourceDelegate);
	}

	/**
	 * The same host is given to all three image fields.
	 */
	public void setServerHost(String serverHost) {
		logo.setServerHost(serverHost);
		bootlogo.setServerHost(serverHost);
		banner.setServerHost(serverHost);
	}

	/**
	 * Reads straight from the image field; null when the field holds no image.
	 */
	public Image getLogo() {
		return toImage(logo.getValue());
	}

	public Image getBootlogo() {
		return toImage(bootlogo.getValue());
	}

	public Image getBanner() {
		return toImage(banner.getValue());
	}

	/**
	 * Returns null when no image is chosen; otherwise the ImageEntity is wrapped as a model Image.
	 */
	private static Image toImage(ImageEntity imageEntity) {
		// The null check keeps an empty field from producing an Image that wraps nothing.
		if (imageEntity != null) {
			return new Image(imageEntity);
		}
		return null;
	}
}
