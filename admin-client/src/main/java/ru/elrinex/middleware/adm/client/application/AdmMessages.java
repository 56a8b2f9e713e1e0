/*
 * Declares the admin client's catalogue of user-facing text as a GWT Messages interface: each
 * method yields one label, tab title, tooltip, validation text or date pattern, with its English
 * default given by an annotation. GWT generates the implementation at compile time; for each
 * locale it uses a translated entry keyed by the method name when one exists and the annotation
 * text otherwise. Methods taking a @Select argument pick one of their @AlternateMessage forms by
 * the argument's value and fall back to the default text for any other value, while methods with
 * plain arguments substitute them into {0}-style placeholders. No state is shared between methods,
 * so calls may come in any order.
 */
package ru.elrinex.middleware.adm.client.application;

import com.google.gwt.i18n.client.LocalizableResource.DefaultLocale;
import com.google.gwt.i18n.client.Messages.AlternateMessage;
import com.google.gwt.i18n.client.Messages.DefaultMessage;
import com.google.gwt.i18n.client.Messages.Select;

import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.middleware.model.provisioning.ApplicationType;
import ru.elrinex.middleware.util.MessageCommandType;

/**
 * The annotation texts count as the English locale. Because lookups for other locales go by method
 * name, renaming a method silently detaches it from existing translations, and a new method with
 * no translated entry shows this English text in every locale.
 */
@DefaultLocale("en")
public interface AdmMessages extends GMessages {
    /**
     * A method with no arguments and no alternates simply returns its annotation text, or the
     * translated entry for the active locale; this is the plainest form used throughout the
     * interface.
     */
    @DefaultMessage("TVIP TMS")
    String system_desc();

    /**
     * Returns a date-format pattern rather than display text: HH is the hour on a 24-hour clock
     * and every field is zero-padded to two digits, so a time of 2:07:09 in the afternoon renders
     * as 14:07:09.
     */
    @DefaultMessage("HH:mm:ss")
    String dateTime_timeFormat();

    /**
     * Pattern with two-digit day and month, four-digit year and dots between them, followed by the
     * same 24-hour time as dateTime_timeFormat; a translated entry can reorder the fields for
     * another locale without changing callers.
     */
    @DefaultMessage("dd.MM.yyyy HH:mm:ss")
    String dateTime_dateTimeFormat();

    @DefaultMessage("dd.MM.yyyy HH:mm:ss")
    String dateTime_dateFormat();

    @DefaultMessage("ID")
    String id();

    @DefaultMessage("Type")
    String type();

    @DefaultMessage("Save")
    String save();

    @DefaultMessage("Name")
    String name();

    @DefaultMessage("Display name")
    String displayName();

    @DefaultMessage("Title")
    String title();

    @DefaultMessage("Full name")
    String fullName();

    @DefaultMessage("Width")
    String width();

    @DefaultMessage("Height")
    String height();

    @DefaultMessage("Size")
    String size();

    @DefaultMessage("IP")
    String ip();

    @DefaultMessage("MAC")
    String mac();

    @DefaultMessage("WS")
    String webSocket();

    @DefaultMessage("Unique Id")
    String uniqueId();

    @DefaultMessage("URL")
    String url();

    @DefaultMessage("Flussonic auth enabled")
    String flussonicAuthEnabled();

    @DefaultMessage("Enable device roaming")
    String providerChangeAllowed();

    @DefaultMessage("Display in provider list")
    String displayInProviderList();

    @DefaultMessage("Enable strict JSON API security")
    String enableStrictSecurity();

    @DefaultMessage("Default provisioning profile ID")
    String applyGlobalProvisioningProfile();

    @DefaultMessage("Contract")
    String contract();

    @DefaultMessage("Address")
    String address();

    @DefaultMessage("Value")
    String value();

    @DefaultMessage("Provider")
    String provider();

    @DefaultMessage("New provider")
    String newProvider();

    @DefaultMessage("Providers")
    String providers();

    @DefaultMessage("M3u allowed")
    String m3uAllowed();

    @DefaultMessage("Enable mp4 preview")
    String mp4Enabled();

    /**
     * Tooltip paired with the mp4Enabled label; keeping label and tooltip as two methods lets each
     * be translated on its own, and the tooltip text appears only where the caller attaches it.
     */
    @DefaultMessage("Enable mp4 support for devices to enable fetures like preview.")
    String mp4Enabled_tooltip();

    @DefaultMessage("Enabled")
    String enabled();

    @DefaultMessage("Edit")
    String edit();

    @DefaultMessage("Priority")
    String priority();

    @DefaultMessage("Account tags")
    String accountTags();

    /**
     * The shown text is "Password" even though the method name speaks of a PIN; callers receive
     * only the text, and any translated entry must still use this exact method name as its key.
     */
    @DefaultMessage("Password")
    String accountEditor_newPin();

    @DefaultMessage("Password confirm")
    String accountEditor_pinConfirm();

    @DefaultMessage("Generate Password")
    String accountEditor_generatePin();

    @DefaultMessage("Save Password")
    String accountEditor_savePin();

    @DefaultMessage("Provider networks")
    String providerNetworks();

    @DefaultMessage("Provider network")
    String providerNetwork();

    @DefaultMessage("New provider network")
    String newProviderNetwork();

    @DefaultMessage("Provider domains")
    String providerDomains();

    @DefaultMessage("Provider domain")
    String providerDomain();

    @DefaultMessage("New provider domain")
    String newProviderDomain();

    @DefaultMessage("Default CAS config")
    String provider_defaultCasConfig();

    @DefaultMessage("Default media type")
    String provider_defaultMediaType();

    @DefaultMessage("Default DVR media type")
    String provider_defaultDvrMediaType();

    @DefaultMessage("New channel")
    String newChannel();

    @DefaultMessage("Channel")
    String channel();

    @DefaultMessage("Channel types")
    String channelTypes();

    @DefaultMessage("Channel type")
    String channelType();

    @DefaultMessage("New channel type")
    String newChannelType();

    @DefaultMessage("Channel tag")
    String channelTag();

    @DefaultMessage("New channel tag")
    String newChannelTag();

    @DefaultMessage("Channel ID")
    String channel_id();

    @DefaultMessage("Channels")
    String channels();

    @DefaultMessage("Account")
    String account();

    /**
     * Plain error text only; nothing here checks whether a provider was chosen, so the condition
     * that triggers it lives with the caller.
     */
    @DefaultMessage("Provider must be specified")
    String admin_globalValidateErrorMessage();

    @DefaultMessage("New account")
    String newAccount();

    @DefaultMessage("Accounts")
    String accounts();

    @DefaultMessage("Tariff")
    String tarif();

    @DefaultMessage("New tariff")
    String newTarif();

    @DefaultMessage("Tariffs")
    String tarifs();

    @DefaultMessage("Yes")
    String yes();

    @DefaultMessage("No")
    String no();

    @DefaultMessage("Active")
    String active();

    @DefaultMessage("Comment")
    String comment();

    @DefaultMessage("Cache")
    String cache();

    @DefaultMessage("Cache (sec)")
    String epgSource_cacheSec();

    /**
     * The argument must match one of the three keys exactly, case included: "FROM_TODAY" yields
     * "From today", while "from_today" or any other value falls through to the default "Default".
     */
    @DefaultMessage("Default")
    @AlternateMessage({
            "FROM_CHANNEL_ARCHIVE_DEPTH", "From channel archive depth",
            "FROM_TODAY", "From today",
            "FROM_DEFAULT_EPG_DEPTH", "From default epg import depth"
    })
    String epgSource_depthOfMergeEpg(@Select String depth);

    @DefaultMessage("Offset (min)")
    String offsetMin();

    @DefaultMessage("Order mode")
    String orderButton_enableOrderMode();

    @DefaultMessage("Date added")
    String dateAdded();

    @DefaultMessage("Source")
    String source();

    @DefaultMessage("Sources")
    String sources();

    @DefaultMessage("Login")
    String login();

    @DefaultMessage("Password")
    String password();

    @DefaultMessage("Description")
    String description();

    @DefaultMessage("Published")
    String domain_published();

    @DefaultMessage("This domain will be used in the provider list")
    String domain_publishedToolTip();

    @DefaultMessage("Network")
    String network();

    @DefaultMessage("Device")
    String device();

    @DefaultMessage("New device")
    String newDevice();

    @DefaultMessage("Devices")
    String devices();

    @DefaultMessage("Device subscriptions")
    String deviceSubscriptions();

    @DefaultMessage("Device tags")
    String deviceTags();

    @DefaultMessage("New device subscription")
    String newDeviceSubscription();

    @DefaultMessage("Device subscription")
    String deviceSubscription();

    @DefaultMessage("Domain")
    String domain();

    @DefaultMessage("Site")
    String site();

    @DefaultMessage("Age group")
    String ageGroup();

    @DefaultMessage("New age group")
    String newAgeGroup();

    @DefaultMessage("Age groups")
    String ageGroups();

    /**
     * Returns the same text as account(), and the neighbouring subscriber methods mirror
     * newAccount() and accounts(); they remain separate keys, so a translation may word them
     * differently and editing one default leaves the other untouched.
     */
    @DefaultMessage("Account")
    String subscriber();

    @DefaultMessage("New account")
    String newSubscriber();

    @DefaultMessage("Accounts")
    String subscribers();

    @DefaultMessage("First online")
    String firstOnline();

    @DefaultMessage("Last online")
    String lastOnline();

    @DefaultMessage("Last load")
    String lastLoad();

    @DefaultMessage("Firmware")
    String firmware();

    @DefaultMessage("NAT")
    String nat();

    @DefaultMessage("Authorities")
    String authorities();

    @DefaultMessage("OS")
    String os();

    @DefaultMessage("UDPXY")
    String udpxy();

    @DefaultMessage("Language")
    String language();

    @DefaultMessage("Number")
    String number();

    @DefaultMessage("Order")
    String order();

    @DefaultMessage("Tag")
    String tag();

    @DefaultMessage("New tag")
    String newTag();

    @DefaultMessage("Tags")
    String tags();

    @DefaultMessage("Group")
    String group();

    @DefaultMessage("Groups")
    String groups();

    @DefaultMessage("Favorites")
    String favorites();

    @DefaultMessage("Favorite")
    String favorite();

    @DefaultMessage("New favorite")
    String newFavorite();

    @DefaultMessage("Config")
    String config();

    @DefaultMessage("Protocol")
    String protocol();

    @DefaultMessage("Server url")
    String serverUrl();

    @DefaultMessage("M3U url")
    String m3uUrl();

    @DefaultMessage("EPG url")
    String epgUrl();

    @DefaultMessage("User label")
    String userLabel();

    @DefaultMessage("Client version")
    String clientVersion();

    @DefaultMessage("Host name")
    String hostName();

    @DefaultMessage("Client type")
    String clientType();

    @DefaultMessage("Vendor")
    String vendor();

    @DefaultMessage("Model")
    String model();

    @DefaultMessage("Device type class")
    String deviceTypeClass();

    @DefaultMessage("Host")
    String host();

    @DefaultMessage("Port")
    String port();

    @DefaultMessage("New config")
    String newConfig();

    @DefaultMessage("Options")
    String casConfig_options();

    @DefaultMessage("Main")
    String casConfig_mainTabTitle();

    @DefaultMessage("CAS Configs")
    String casConfigs();

    @DefaultMessage("CAS Config")
    String casConfig();

    @DefaultMessage("New CAS Config")
    String newCasConfig();

    @DefaultMessage("CAS servers")
    String casServers();

    @DefaultMessage("CAS Server")
    String casServer();

    @DefaultMessage("New CAS Server")
    String newCasServer();

    @DefaultMessage("Auth key")
    String cas_authkey();

    @DefaultMessage("Remote address")
    String cas_remoteAddress();

    /**
     * Shares its "Active" text with active(), yet as its own key it can diverge in a translation
     * without affecting the general label.
     */
    @DefaultMessage("Active")
    String cas_enabled();

    @DefaultMessage("CAS")
    String cas();

    @DefaultMessage("Start")
    String start();

    @DefaultMessage("Stop")
    String stop();

    @DefaultMessage("Persons")
    String persons();

    @DefaultMessage("Person")
    String person();

    @DefaultMessage("Person role")
    String personRole();

    @DefaultMessage("Person roles")
    String personRoles();

    @DefaultMessage("New person")
    String newPerson();

    @DefaultMessage("New person role")
    String newPersonRole();

    @DefaultMessage("Start import")
    String personEditor_startImportButton();

    @DefaultMessage("kinopoisk.ru ID")
    String kinopoiskId();

    @DefaultMessage("themoviedb.org ID")
    String tmdbId();

    @DefaultMessage("imdb.com ID")
    String imdbId();

    @DefaultMessage("Category")
    String category();

    @DefaultMessage("Tag lists")
    String tagLists();

    @DefaultMessage("New tag list")
    String newTagList();

    @DefaultMessage("Tag list")
    String tagList();

    @DefaultMessage("Role")
    String personList_role();

    @DefaultMessage("Content categories")
    String VodContentCategories();

    @DefaultMessage("Age")
    String ageGroup_Age();

    @DefaultMessage("Enter")
    String loginForm_doLogin();

    @DefaultMessage("Logout")
    String loginForm_doLogout();

    @DefaultMessage("Bytes to device")
    String bytesToDevice();

    @DefaultMessage("Bytes from device")
    String bytesFromDevice();

    @DefaultMessage("Opened")
    String opened();

    @DefaultMessage("Contents")
    String vodContents();

    @DefaultMessage("Content")
    String vodContent();

    @DefaultMessage("New content")
    String newVodContent();

    @DefaultMessage("Content category")
    String vodContentCategory();

    @DefaultMessage("New content category")
    String newVodContentCategory();

    @DefaultMessage("Original name")
    String vodContent_originalName();

    @DefaultMessage("Year")
    String vodContent_year();

    @DefaultMessage("Quality")
    String vodContentItem_itemType();

    @DefaultMessage("Duration (min)")
    String vodContent_duration();

    @DefaultMessage("Series display mode")
    String vodContent_viewMode();

    /**
     * Only "WITH_IMAGE" and "WITHOUT_IMAGE" map to descriptive text; every other viewMode value
     * falls back to the default message rather than to either description.
     */
    @DefaultMessage("")
    @AlternateMessage({
            "WITH_IMAGE", "Displaying the season and episode covers",
            "WITHOUT_IMAGE", "Hiding the season and episode covers"
    })
    String vodContent_viewModeName(@Select String viewMode);

    @DefaultMessage("System name")
    String channel_systemName();

    @DefaultMessage("EPG source")
    String channel_epgSource();

    /**
     * Message text follows MessageFormat quoting, where a single quote starts a quoted section, so
     * the doubled quote yields one literal apostrophe and the label displays as Input URL's; a
     * lone quote would swallow the following text.
     */
    @DefaultMessage("Input URL''s")
    String channel_inputUrls();

    @DefaultMessage("Active input URL")
    String channel_activeInputUrl();

    @DefaultMessage("Encrypt")
    String channel_encrypt();

    @DefaultMessage("Aspect ratio")
    String channel_aspectRatio();

    @DefaultMessage("Use CAS")
    String channel_casConfig();

    /**
     * The seconds unit appears only in the label text; nothing in this interface converts or
     * validates the value the field holds.
     */
    @DefaultMessage("Archive depth (sec)")
    String channel_timeShiftDepth();

    @DefaultMessage("CAS config")
    String channel_timeShiftCasConfig();

    @DefaultMessage("Logo")
    String channelEditor_logoTabTitle();

    @DefaultMessage("Upload logo file")
    String channelEditor_logoUploadFile();

    @DefaultMessage("Upload logo URL")
    String channelEditor_logoUploadUrl();

    @DefaultMessage("Remove logo")
    String channelEditor_removeLogo();

    @DefaultMessage("Upload")
    String channelEditor_upload();

    @DefaultMessage("Apply configuration")
    String channelEditor_applyConfiguration();

    @DefaultMessage("Upload from file")
    String vodContentEditor_uploadFile();

    @DefaultMessage("Upload from URL")
    String vodContentEditor_uploadUrl();

    @DefaultMessage("Upload")
    String vodContentEditor_upload();

    @DefaultMessage("Remove cover")
    String vodContentEditor_removeCover();

    @DefaultMessage("Start import")
    String vodContentEditor_startImportButton();

    @DefaultMessage("Default depth of archive (sec)")
    String dvrServer_defaultTimeShiftDepthSeconds();

    @DefaultMessage("DVR servers")
    String dvrServers();

    @DefaultMessage("DVR server")
    String dvrServer();

    @DefaultMessage("New DVR server")
    String newDvrServer();

    @DefaultMessage("DVR server URL")
    String dvrServer_baseUrl();

    @DefaultMessage("Api path")
    String dvrServerFlussonic_apiPath();

    @DefaultMessage("Code")
    String language_code();

    @DefaultMessage("Main")
    String tarifTag_main();

    @DefaultMessage("Tariff tag")
    String tarifTag();

    @DefaultMessage("New tariff tags")
    String newTarifTags();

    @DefaultMessage("Tariff tags")
    String tarifTags();

    @DefaultMessage("Public")
    String tarif_public();

    @DefaultMessage("Show on website")
    String tarif_showOnWww();

    @DefaultMessage("Auto")
    String epgEvent_auto();

    @DefaultMessage("EPG source channels")
    String epgSourceChannels();

    @DefaultMessage("EPG source channel")
    String epgSourceChannel();

    @DefaultMessage("New EPG source channel")
    String newEpgSourceChannel();

    @DefaultMessage("Last load")
    String epgSource_lastLoad();

    @DefaultMessage("ID Channel")
    String epgSourceChannel_idChannel();

    @DefaultMessage("Admins")
    String admins();

    @DefaultMessage("Admin")
    String admin();

    @DefaultMessage("New admin")
    String newAdmin();

    @DefaultMessage("Full name")
    String admin_fullName();

    @DefaultMessage("Last login")
    String admin_lastLogin();

    @DefaultMessage("Global")
    String admin_global();

    @DefaultMessage("Main")
    String adminEditor_mainTabTitle();

    @DefaultMessage("Change password")
    String adminEditor_changePasswordTabTitle();

    @DefaultMessage("Password")
    String adminEditor_changePassword();

    @DefaultMessage("Confirm password")
    String adminEditor_confirmPassword();

    @DefaultMessage("Save Password")
    String adminEditor_savePassword();

    /**
     * Text shown after a mismatch; the comparison of the two password fields is done wherever this
     * message is requested, not here.
     */
    @DefaultMessage("Password do not match")
    String adminEditor_passwordMatchError();

    @DefaultMessage("Caption")
    String ageGroup_caption();

    @DefaultMessage("Basic free tariff")
    String provider_freeChannelsTarif();

    @DefaultMessage("Provisioning scheme")
    String provider_provisioningScheme();

    @DefaultMessage("Basic free tariffs")
    String provider_freeChannelsTarifs();

    @DefaultMessage("Logo")
    String provider_logoTabTitle();

    @DefaultMessage("Splash screen")
    String provider_splashTabTitle();

    @DefaultMessage("NTP")
    String provider_ntpTabTitle();

    @DefaultMessage("Auth key")
    String provider_authkey();

    @DefaultMessage("API URL")
    String provider_apiUrl();

    @DefaultMessage("API enabled")
    String provider_apiEnabled();

    @DefaultMessage("Remote provider")
    String provider_remoteProvider();

    @DefaultMessage("Allow quick device bind")
    String provider_allowQuickDeviceBind();

    @DefaultMessage("Allow device subscriptions")
    String provider_allowDeviceSubscription();

    /**
     * Tooltip for the quick device bind label; as a separate key it can be translated or reworded
     * without touching the short label above it.
     */
    @DefaultMessage("This feature is enabled passwordless device registration, and disable unregister feature on device.")
    String provider_tooltip_allowQuickDeviceBind();

    @DefaultMessage("Device count per account limit")
    String provider_deviceCountPerAccountLimit();

    @DefaultMessage("Main")
    String providerEditor_mainTabTitle();

    @DefaultMessage("Networks")
    String providerEditor_networksTabTitle();

    @DefaultMessage("Permissions")
    String providerEditor_permissionsTabTitle();

    @DefaultMessage("Domains")
    String providerEditor_domainsTabTitle();

    @DefaultMessage("Logo")
    String providerEditor_logoTabTitle();

    @DefaultMessage("NTP server")
    String provider_ntpHost();

    @DefaultMessage("NTP timezone")
    String provider_ntpTimeZone();

    @DefaultMessage("Provisioning enabled")
    String provider_provisioningEnable();

    @DefaultMessage("Contract number")
    String contract_number();

    @DefaultMessage("Contract date")
    String contract_date();

    @DefaultMessage("Right holder")
    String rightHolder();

    @DefaultMessage("New right holder")
    String newRightHolder();

    @DefaultMessage("Right holders")
    String rightHolders();

    @DefaultMessage("Right holder contracts")
    String rightHolderContracts();

    @DefaultMessage("New right holder contract")
    String newRightHolderContract();

    @DefaultMessage("Right holder contract")
    String rightHolderContract();

    @DefaultMessage("Login")
    String account_login();

    @DefaultMessage("Permitted number of devices")
    String account_deviceCountLimit();

    @DefaultMessage("EPG auto replace")
    String epgAutoReplace();

    @DefaultMessage("New EPG auto replace")
    String newEpgAutoReplace();

    @DefaultMessage("EPG sources")
    String epgSources();

    @DefaultMessage("EPG source")
    String epgSource();

    @DefaultMessage("New EPG source")
    String newEpgSource();

    @DefaultMessage("Main")
    String epgSourceEditor_mainTabTitle();

    @DefaultMessage("Import")
    String epgSourceEditor_importTabTitle();

    @DefaultMessage("Import settings")
    String epgSourceEditor_importSettingsTabConfig();

    @DefaultMessage("Start import")
    String epgSourceEditor_startImportButton();

    @DefaultMessage("Stop import")
    String epgSourceEditor_stopImportButton();

    @DefaultMessage("Completed")
    String epgSourceEditor_importCompletedProgressBar();

    @DefaultMessage("Canceled")
    String epgSourceEditor_importCanceledProgressBar();

    /**
     * The stage argument selects the progress-bar caption: "MERGING" shows "Processing channels"
     * and "REFRESH_CACHE" shows "Caching", while any stage not listed, including ones added later,
     * shows the generic "Importing".
     */
    @DefaultMessage("Importing")
    @AlternateMessage({
            "IMPORTING", "Parsing file",
            "MERGING", "Processing channels",
            "REFRESH_CACHE", "Caching"
    })
    String epgSourceEditor_importProgressBar(@Select String stage);

    @DefaultMessage("Replace from")
    String epgAutoReplace_textSource();

    @DefaultMessage("Replace to")
    String epgAutoReplace_textReplaced();

    @DefaultMessage("Main")
    String accountEditor_mainTabTitle();

    @DefaultMessage("Devices")
    String accountEditor_devicesTabTitle();

    @DefaultMessage("Subscriptions")
    String accountEditor_subscriptionsTabTitle();

    @DefaultMessage("Change password")
    String accountEditor_changePinTabTitle();

    @DefaultMessage("Commands")
    String accountEditor_commandsTabTitle();

    @DefaultMessage("Type")
    String commandsTab_commandType();

    /**
     * The post-after and post-before labels here repeat the texts of commandGrid_postTime and
     * commandGrid_timeToLive further down; both pairs stay separate keys so the editor and grid
     * wordings can be translated independently.
     */
    @DefaultMessage("Post after")
    String commandsTab_messageCommandPostTime();

    @DefaultMessage("Post before")
    String commandsTab_messageCommandTtl();

    @DefaultMessage("Post time")
    String commandsTab_refreshCommandPostTime();

    @DefaultMessage("Time to live")
    String commandsTab_refreshCommandTtl();

    /**
     * The unit suffix is part of the translatable text, so a translation that changes the unit
     * wording needs no change in callers.
     */
    @DefaultMessage("Delay, sec.")
    String commandsTab_messageCommandDelay();

    @DefaultMessage("Message delay, sec.")
    String commandsTab_switchChanelCommandMessageDelay();

    @DefaultMessage("And send extra message")
    String commandsTab_switchChanelCommandMessageText();

    @DefaultMessage("Type")
    String commandsTab_messageCommandType();

    @DefaultMessage("Title")
    String commandsTab_messageCommandTitle();

    @DefaultMessage("Text")
    String commandsTab_messageCommandText();

    @DefaultMessage("Host")
    String commandsTab_startVncReverseCommandHost();

    @DefaultMessage("Params")
    String commandsTab_startApplicationParams();

    @DefaultMessage("Port")
    String commandsTab_startVncReverseCommandPort();

    @DefaultMessage("Send command")
    String commandsTab_sendButton();

    @DefaultMessage("Main")
    String channelEditor_mainTabTitle();

    @DefaultMessage("Encryption")
    String channelEditor_encryptionTabTitle();

    @DefaultMessage("Archive")
    String channelEditor_archiveTabTitle();

    @DefaultMessage("Channel tags")
    String channelEditor_tagsTabTitle();

    @DefaultMessage("Favorites")
    String channelEditor_favoritesTabTitle();

    @DefaultMessage("DVR server")
    String channelEditor_dvrServer();

    @DefaultMessage("Main")
    String channelTagEditor_mainTabTitle();

    @DefaultMessage("Channels")
    String channelTagEditor_channelTabTitle();

    @DefaultMessage("Tariffs")
    String channelTagEditor_tarifTabTitle();

    @DefaultMessage("Main")
    String tarifEditor_mainTabTitle();

    @DefaultMessage("Channel tags included")
    String tarifEditor_channelTagsTabTitle();

    @DefaultMessage("Channel tags")
    String tarifEditor_channelTags();

    @DefaultMessage("Compatible tariffs")
    String tarifEditor_tarifsTabTitle();

    @DefaultMessage("Device types")
    String deviceTypes();

    @DefaultMessage("Device type")
    String deviceType();

    @DefaultMessage("Owner")
    String owner();

    @DefaultMessage("New device type")
    String newDeviceType();

    @DefaultMessage("Main")
    String deviceEditor_mainTabTitle();

    @DefaultMessage("Details")
    String deviceEditor_detailsTabTitle();

    @DefaultMessage("Subscriptions")
    String deviceEditor_subscriptionsTabTitle();

    @DefaultMessage("Commands")
    String deviceEditor_commandsTabTitle();

    @DefaultMessage("Main")
    String vodContentEditor_mainTabTitle();

    @DefaultMessage("Tags")
    String vodContentEditor_tagsTabTitle();

    @DefaultMessage("Cover")
    String vodContentEditor_coverTabTitle();

    @DefaultMessage("Background")
    String vodContentEditor_backgroundTabTitle();

    @DefaultMessage("Photo")
    String vodContentEditor_photoTabTitle();

    @DefaultMessage("Series")
    String vodContentEditor_groupsTabTitle();

    @DefaultMessage("Name")
    String vodContentItem_caption();

    @DefaultMessage("Caption")
    String vodContentGroup_caption();

    @DefaultMessage("Remark")
    String vodContentGroup_remark();

    /**
     * Main-menu labels form their own family of keys; several repeat entity labels such as
     * "Channels" or "Accounts", but each menu entry can be renamed or translated without changing
     * editor titles.
     */
    @DefaultMessage("Home")
    String mainMenu_home();

    @DefaultMessage("Channels")
    String mainMenu_channels();

    @DefaultMessage("Channel types")
    String mainMenu_channelTypes();

    @DefaultMessage("Channel tags")
    String mainMenu_channelTags();

    @DefaultMessage("Accounts")
    String mainMenu_accounts();

    @DefaultMessage("Favorites")
    String mainMenu_favoriteGroups();

    @DefaultMessage("Tariffs")
    String mainMenu_tarifs();

    @DefaultMessage("Tariff tags")
    String mainMenu_tarifTags();

    @DefaultMessage("EPG")
    String mainMenu_epgEvents();

    @DefaultMessage("Channel statistics")
    String mainMenu_channelStatistics();

    @DefaultMessage("EPG")
    String epgEvent();

    @DefaultMessage("New EPG")
    String newEpgEvent();

    @DefaultMessage("EPG auto replace - groups")
    String epgAutoReplaceGroups();

    @DefaultMessage("EPG auto replace - group")
    String epgAutoReplaceGroup();

    @DefaultMessage("New EPG auto replace - group")
    String newEpgAutoReplaceGroup();

    @DefaultMessage("EPG auto replace - groups")
    String mainMenu_epgAutoReplaceGroup();

    @DefaultMessage("EPG auto replace")
    String mainMenu_epgAutoReplace();

    @DefaultMessage("EPG source channels")
    String mainMenu_epgSourceChannels();

    @DefaultMessage("Admins")
    String mainMenu_admins();

    @DefaultMessage("Age groups")
    String mainMenu_ageGroups();

    @DefaultMessage("Device types")
    String mainMenu_deviceTypes();

    @DefaultMessage("Providers")
    String mainMenu_providers();

    @DefaultMessage("Provider networks")
    String mainMenu_providerNetworks();

    @DefaultMessage("Provider domains")
    String mainMenu_providerDomains();

    @DefaultMessage("Right holders")
    String mainMenu_rightHolders();

    @DefaultMessage("Right holder contracts")
    String mainMenu_rightHolderContracts();

    @DefaultMessage("Config")
    String mainMenu_configItems();

    @DefaultMessage("Remote VNC sessions")
    String mainMenu_remoteVncSessions();

    @DefaultMessage("Remote VNC sessions")
    String remoteVncSessions();

    @DefaultMessage("CAS configs")
    String mainMenu_casConfigs();

    @DefaultMessage("EPG sources")
    String mainMenu_epgSources();

    @DefaultMessage("Devices")
    String mainMenu_devices();

    @DefaultMessage("DVR servers")
    String mainMenu_dvrServers();

    @DefaultMessage("Weather")
    String mainMenu_weather();

    @DefaultMessage("CAS servers")
    String mainMenu_casServers();

    @DefaultMessage("Persons")
    String mainMenu_persons();

    @DefaultMessage("Person roles")
    String mainMenu_personRoles();

    @DefaultMessage("Tags")
    String mainMenu_tags();

    @DefaultMessage("Account tags")
    String mainMenu_accountTags();

    @DefaultMessage("Device tags")
    String mainMenu_deviceTags();

    @DefaultMessage("Tag lists")
    String mainMenu_tagLists();

    @DefaultMessage("Content")
    String mainMenu_vodContent();

    @DefaultMessage("Categories")
    String mainMenu_VodContentCategories();

    /**
     * Folder captions for grouping menu entries; "Channels", "Tariffs" and "EPG" here duplicate
     * menu item texts yet remain distinct keys.
     */
    @DefaultMessage("Accounts and devices")
    String mainMenu_accountsAndDevicesFolder();

    @DefaultMessage("Channels")
    String mainMenu_channelsFolder();

    @DefaultMessage("Tariffs")
    String mainMenu_tarifsFolder();

    @DefaultMessage("EPG")
    String mainMenu_epgFolder();

    @DefaultMessage("Settings")
    String mainMenu_settingsFolder();

    @DefaultMessage("Providers")
    String mainMenu_providersFolder();

    @DefaultMessage("VOD")
    String mainMenu_vodFolder();

    @DefaultMessage("Right holders")
    String mainMenu_rightHoldersFolder();

    @DefaultMessage("Provisioning")
    String mainMenu_provisioning();

    @DefaultMessage("Profiles")
    String mainMenu_provisioningProfiles();

    @DefaultMessage("Protocols")
    String mainMenu_provisioningProtocol();

    @DefaultMessage("Color schemes")
    String mainMenu_provisioningColorSchemes();

    @DefaultMessage("Media")
    String mainMenu_media();

    @DefaultMessage("Media")
    String mainMenu_mediaList();

    @DefaultMessage("Servers")
    String mainMenu_mediaServers();

    @DefaultMessage("Media server")
    String mainMenu_mediaServer();

    @DefaultMessage("Rules")
    String mainMenu_mediaRules();

    @DefaultMessage("Stream types")
    String mainMenu_streamTypes();

    /**
     * The trailing colon belongs to the message, so it is translated with the label and callers
     * should not add another.
     */
    @DefaultMessage("Current version:")
    String application_currentVersion();

    @DefaultMessage("Available version:")
    String application_availableVersion();

    @DefaultMessage("API documentation")
    String application_apiDocumentation();

    @DefaultMessage("Logo")
    String logo();

    @DefaultMessage("Post after")
    String commandGrid_postTime();

    @DefaultMessage("Post before")
    String commandGrid_timeToLive();

    @DefaultMessage("Name")
    String commandGrid_commandName();

    /**
     * Column header for the read flag in the command grid; the text is returned exactly as written
     * in the annotation.
     */
    @DefaultMessage("Readed")
    String commandGrid_readed();

    @DefaultMessage("Send")
    String send();

    /**
     * Keys are lower-case, underscore-separated command type names and must match the argument
     * exactly; for example "get_logs" shows "Get logs", while any type without an entry shows
     * "Undefined". This method, commandEditor_title and commandLayout_commandButton list the same
     * nine types, so a new type needs an entry in all three or it falls back to each one's
     * default.
     */
    @DefaultMessage("Undefined")
    @AlternateMessage({
            "user_message", "User message",
            "refresh_channel_list", "Refresh channel list",
            "reinit", "Reinit device",
            "start_application", "Start application",
            "start_vnc_reverse", "Launch device remote connection",
            "switch_to_channel", "Switch to channel",
            "get_logs", "Get logs",
            "get_screenshot", "Get screenshot",
            "restart", "Restart device"
    })
    String commandGrid_nameInColumn(@Select String commandType);

    /**
     * The same nine command types map to editor titles here; the trailing comma after the last
     * pair is legal in a Java annotation array and adds no element, so pairs stay balanced as key
     * then text.
     */
    @DefaultMessage("New command")
    @AlternateMessage({
            "user_message", "User message command",
            "refresh_channel_list", "Refresh channel list command",
            "reinit", "Reinit device command",
            "start_application", "Start application command",
            "start_vnc_reverse", "Launch device remote connection command",
            "switch_to_channel", "Switch device to channel command",
            "get_logs", "Get device logs command",
            "get_screenshot", "Get device screenshot command",
            "restart", "Restart device command",
    })
    String commandEditor_title(@Select String commandType);

    /**
     * Button captions for the same command types; "refresh_channel_list" yields "Refresh channel
     * list of online devices", and an unknown type yields the default "Command".
     */
    @DefaultMessage("Command")
    @AlternateMessage({
            "user_message", "User message",
            "refresh_channel_list", "Refresh channel list of online devices",
            "reinit", "Reinit online device",
            "start_application", "Start application",
            "start_vnc_reverse", "Launch device remote connection",
            "switch_to_channel", "Switch device to channel",
            "get_logs", "Get device logs",
            "get_screenshot", "Get device screenshot",
            "restart", "Restart online device"
    })
    String commandLayout_commandButton(@Select String commandType);

    /**
     * The default "{0}" echoes the argument itself, so a config key with no entry still shows
     * something readable: "some_new_key" displays as "some_new_key", while "min_vnc_port" displays
     * as "Min remote screen port". Adding a key here only changes its label, not which keys exist.
     */
    @DefaultMessage("{0}")
    @AlternateMessage({
            "device_poll_period_interval", "Device poll period interval",
            "enable_web_sockets_support", "Enable web sockets support",
            "enable_m3u_playlist_export", "Enable m3u playlist export",
            "tmdb_api_key", "Tmdb API key",
            "open_weather_map_api_key", "Open Weather Map API key",
            "max_allowable_qty_of_channel_cells", "Max allowable QTY of channel cells",
            "max_flussonic_lifetime", "Max flussonic lifetime",
            "enable_provisioning_signature", "Enable provisioning signature",
            "enable_reestablish_epg_continuity", "Enable reestablish EPG continuity",
            "legacy_xml_rpc_enabled", "Enable legacy XML RPC protocol",
            "activation_token_lifetime", "Specify device activation token lifetime",
            "min_vnc_port", "Min remote screen port",
            "max_vnc_port", "Max remote screen port",
            "allow_change_device_provider", "Allow change device provider by auth",
            "allow_change_device_provider_forced", "Allow change device provider by auth (force mode)",
            "global_provisioning_profile_id", "Global provisioning profile id",
            "preferred_provider_id", "Preferred provider id",
            "legacy_web_portal_enabled", "Legacy WebPortal enabled"
    })
    String configLabel(@Select String configKey);

    /**
     * Despite the ChannelId name, this returns the "Switch to channel" caption used beside the
     * channel choice in the command tab.
     */
    @DefaultMessage("Switch to channel")
    String commandsTab_messageCommandChannelId();

    @DefaultMessage("Application")
    String commandsTab_messageCommandApplicationType();

    @DefaultMessage("Send Command")
    String commandLayout_sendCommand();

    @DefaultMessage("Device unique id")
    String commandGrid_deviceUniqueId();

    @DefaultMessage("Created")
    String commandGrid_created();

    @DefaultMessage("Optional")
    String optional();

    /**
     * With an enum argument, selection goes by the constant's name: MessageCommandType.NOTIFY
     * shows "Notify", CONFIRM shows "Confirm", and any other constant of that enum shows the
     * default "Type".
     */
    @DefaultMessage("Type")
    @AlternateMessage({
            "NOTIFY", "Notify",
            "CONFIRM", "Confirm"
    })
    String commandEditor_typeComboBoxItem(@Select MessageCommandType type);

    @DefaultMessage("Instantly")
    String instantly();

    /**
     * Tooltip text describing the import scope; the behaviour it describes is carried out by the
     * caller, not by this message.
     */
    @DefaultMessage("Import EPG source for all channels, not only this")
    String epg_source_import();

    @DefaultMessage("Import data from external source and fill the form if available")
    String data_import();

    /**
     * The available and assigned captions for channel tags and for favorites share wording but are
     * separate keys, so each dual list can be relabelled on its own.
     */
    @DefaultMessage("Available tags")
    String channelTagDualList_availableTags();

    @DefaultMessage("Assigned tags")
    String channelTagDualList_assignedTags();

    @DefaultMessage("Available tags")
    String favoriteDualList_availableTags();

    @DefaultMessage("Assigned tags")
    String favoriteDualList_assignedTags();

    @DefaultMessage("Send commands")
    String contextMenu_commandsSubmenu();

    @DefaultMessage("Close")
    String contextMenu_closeVnc();

    @DefaultMessage("Reload device")
    String contextMenu_reloadCommand();

    @DefaultMessage("Restart device")
    String contextMenu_restartCommand();

    @DefaultMessage("Refresh channel list device")
    String contextMenu_refreshChannelListCommand();

    @DefaultMessage("Send command")
    String contextMenu_sendCommand();

    /**
     * Label for the force-import option, paired with the tooltip that follows it.
     */
    @DefaultMessage("Force EPG import")
    String epgSourceEditor_forceImport();

    @DefaultMessage("Allows to update EPG from the source file even if unchanged")
    String epgSourceEditor_forceImportToolTip();

    @DefaultMessage("Depth of import")
    String epgSourceEditor_depthOfMergeEpg();

    // device stat channel
    @DefaultMessage("Time start")
    String deviceStatChannel_dateStart();

    /**
     * Together with the dateStart method just above, these give the two ends of a statistics time
     * range; the session start and end labels after them name a separate pair.
     */
    @DefaultMessage("Time end")
    String deviceStatChannel_dateEnd();

    @DefaultMessage("Session start")
    String deviceStatChannel_sessionStart();

    @DefaultMessage("Session end")
    String deviceStatChannel_sessionEnd();

    /**
     * Column labels for per-channel counters; each is static text, with the counted values
     * supplied by whatever grid shows them.
     */
    @DefaultMessage("Video frames")
    String deviceStatChannel_videoFrames();

    @DefaultMessage("Lost video frames")
    String deviceStatChannel_lostVideoFrames();

    @DefaultMessage("Audio frames")
    String deviceStatChannel_audioFrames();

    @DefaultMessage("Lost audio frames")
    String deviceStatChannel_lostAudioFrames();

    @DefaultMessage("Demux discontinuity")
    String deviceStatChannel_demuxDiscontinuity();

    @DefaultMessage("Demux corrupted")
    String deviceStatChannel_demuxCorrupted();

    @DefaultMessage("Netsol drops")
    String deviceStatChannel_netsolDrops();

    @DefaultMessage("Time saved")
    String deviceStatChannel_saveTime();

    @DefaultMessage("Statistics")
    String deviceStatChannel_statisticsTabTitle();

    @DefaultMessage("Channel statistics")
    String deviceStatChannel_channelStatistics();

    // Media
    @DefaultMessage("Media")
    String media();

    /**
     * Labels for the parts of a media rule and its editor tabs; media_mediaRules further down
     * gives the list title.
     */
    @DefaultMessage("Conditions")
    String media_conditions();

    @DefaultMessage("Actions")
    String media_actions();

    @DefaultMessage("Name")
    String media_name();

    @DefaultMessage("Resource Id")
    String media_resourceId();

    /**
     * The visible label is "Default media type", and the tooltip that follows explains that it
     * applies when no media stream types are set.
     */
    @DefaultMessage("Default media type")
    String media_noCasMediaType();

    @DefaultMessage("Media type in case media stream types is missing")
    String media_tooltip_noCasMediaType();

    @DefaultMessage("Media stream types")
    String media_mediaStreamTypesTabTitle();

    @DefaultMessage("Main")
    String media_mainMenuTabTitle();

    @DefaultMessage("Channels")
    String media_channelsTabTitle();

    @DefaultMessage("Media type")
    String media_mediaType();

    @DefaultMessage("DVR media type")
    String media_dvrMediaType();

    @DefaultMessage("Purposes")
    String media_purposes();

    @DefaultMessage("Media streams")
    String media_streams();

    @DefaultMessage("Media stream")
    String media_stream();

    @DefaultMessage("Device compatibility restriction policy")
    String mediaServer_deviceCompatibilityRestrictedPolicy();

    @DefaultMessage("Restriction policy related device types")
    String mediaServer_restrictionPolicyCompatibilityDeviceTypeList();

    @DefaultMessage("URI prefix")
    String httpMediaServer_uriPrefix();

    /**
     * The streamType string is matched against constant-style names: "HLS_MULTI_VIDEO_2" yields
     * "HLS_MULTI (2 video tracks)" and "HLS_MONO_DVR_GAPS" yields "HLS_MONO (gaps allowed)", while
     * most other keys map to themselves; any value not listed, including lower-case spellings,
     * shows "Default".
     */
    @DefaultMessage("Default")
    @AlternateMessage({
            "MULTICAST", "MULTICAST",
            "HTTP", "HTTP",
            "HLS_MONO", "HLS_MONO",
            "HLS_MULTI", "HLS_MULTI",
            "HLS_MONO_DVR_GAPS", "HLS_MONO (gaps allowed)",
            "HLS_MULTI_DVR_GAPS", "HLS_MULTI (gaps allowed)",
            "HLS_MULTI_VIDEO_1", "HLS_MULTI (1 video track)",
            "HLS_MULTI_VIDEO_2", "HLS_MULTI (2 video tracks)",
            "HLS_MULTI_VIDEO_3", "HLS_MULTI (3 video tracks)",
            "HLS_MULTI_VIDEO_4", "HLS_MULTI (4 video tracks)",
            "DASH", "DASH",
            "RTMP", "RTMP",
            "RTSP", "RTSP",
            "HDS", "HDS"
    })
    String media_mediaStreamTypeOfEnum(@Select String streamType);

    /**
     * Keys are fully qualified class names, so the caller passes a class name string; moving or
     * renaming one of these classes stops the match and the label falls back to "Default" until
     * the key here is updated too.
     */
    @DefaultMessage("Default")
    @AlternateMessage({
            "ru.elrinex.middleware.model.media.HttpMediaServer", "HTTP Media server",
            "ru.elrinex.middleware.model.media.FlussonicMediaServer", "Flussonic Media server",
            "ru.elrinex.middleware.model.media.MulticastMediaServer", "Multicast Media server"
    })
    String media_mediaServerTypeOfClassName(@Select String className);

    @DefaultMessage("new media server")
    String new_media_server();

    @DefaultMessage("Media server")
    String media_mediaServer();

    @DefaultMessage("Media servers")
    String media_mediaServers();

    @DefaultMessage("Media rules")
    String media_mediaRules();

    /**
     * Validation texts only; the URL, PIN length and channel name checks they describe are
     * performed elsewhere, and the bracketed character class in the channel message is displayed
     * literally.
     */
    @DefaultMessage("Value must be valid URL")
    String url_validate_failed();

    @DefaultMessage("PIN must be minimum 4 digits long")
    String pin_code_validate_failed();

    @DefaultMessage("Channel text name should match [a-zA-Z0-9_]")
    String channel_text_name_validate_failed();

    /**
     * The escaped double quotes print literally around the substituted name, so a channel called
     * News gives: Selected number is busy, channel "News" will be assigned with the maximum free
     * number.
     */
    @DefaultMessage("Selected number is busy, channel \"{0}\" will be assigned with the maximum free number")
    String channel_displayNumberBusy(String channelName);

    /**
     * The port argument replaces {0} inside literal double quotes, giving a caption such as Port
     * "5901" for one remote session.
     */
    @DefaultMessage("Port \"{0}\"")
    String remoteVncSession_port(Integer port);

    @DefaultMessage("Close")
    String close();

    @DefaultMessage("Close session")
    String closeSession();

    @DefaultMessage("Compatible with")
    String compatibleWith();

    @DefaultMessage("Title")
    String provisioning_title();

    /**
     * Error text for a rejected colour value; the rule that decides whether a colour is valid is
     * not part of this interface.
     */
    @DefaultMessage("Wrong color value")
    String provisioning_wrongColorValue();

    @DefaultMessage("UI width")
    String provisioning_uiWidth();

    @DefaultMessage("UI height")
    String provisioning_uiHeight();

    @DefaultMessage("Page URL")
    String provisioning_pageUrl();

    @DefaultMessage("API type")
    String provisioning_apiType();

    @DefaultMessage("Icon")
    String provisioning_icon();

    @DefaultMessage("Background URL")
    String provisioning_backgroundUrl();

    @DefaultMessage("Proxy URL")
    String provisioning_proxyUrl();

    @DefaultMessage("Logo")
    String provisioning_logoTabTitle();

    @DefaultMessage("Bootlogo")
    String provisioning_bootlogoTabTitle();

    @DefaultMessage("Force update type")
    String provisioning_forceUpdateType();

    @DefaultMessage("Device type")
    String provisioning_deviceType();

    @DefaultMessage("Operation system type")
    String provisioning_forceOperationSystemType();

    /**
     * Hint shown for fields that take a comma-separated list; it performs no splitting or checking
     * itself.
     */
    @DefaultMessage("Values must be separated by commas")
    String validate_valuesSeparatedByCommas();

    @DefaultMessage("Banner")
    String provisioning_bannerTabTitle();

    @DefaultMessage("Logo")
    String provisioning_logo();

    @DefaultMessage("Bootlogo")
    String provisioning_bootlogo();

    @DefaultMessage("Banner")
    String provisioning_banner();

    @DefaultMessage("Main")
    String provisioning_mainTabTitle();

    @DefaultMessage("Security")
    String provisioning_securityTabTitle();

    @DefaultMessage("Secondary")
    String provisioning_secondaryTabTitle();

    @DefaultMessage("Display")
    String provisioning_displayTabTitle();

    @DefaultMessage("Other")
    String provisioning_otherTabTitle();

    @DefaultMessage("Settings")
    String provisioning_settingsTabTitle();

    @DefaultMessage("Time zone")
    String provisioning_timeZone();

    @DefaultMessage("NTP server")
    String provisioning_ntpServer();

    @DefaultMessage("Server")
    String provisioning_server();

    @DefaultMessage("Server protocol")
    String provisioning_serverProtocol();

    @DefaultMessage("Provisioning profiles")
    String provisioning_profiles();

    @DefaultMessage("Provisioning scheme")
    String provisioning_scheme();

    @DefaultMessage("Provisioning protocols")
    String provisioning_protocols();

    @DefaultMessage("Provisioning protocol")
    String provisioning_protocol();

    @DefaultMessage("Boot logo")
    String provisioning_bootLogo();

    @DefaultMessage("Color scheme")
    String provisioning_colorSchemesTabTitle();

    @DefaultMessage("Device update type")
    String provisioning_deviceUpdateTypeTabTitle();

    @DefaultMessage("Web app items")
    String provisioning_webAppItemsTabTitle();

    @DefaultMessage("TV protocols")
    String provisioning_tvProtocolsTabTitle();

    /**
     * Labels for the individual colour-scheme fields in the provisioning editor; each field keeps
     * its own key so the scheme form can be relabelled field by field.
     */
    @DefaultMessage("Name")
    String provisioning_colorSchemeName();

    @DefaultMessage("Main color")
    String provisioning_colorSchemeMainColor();

    @DefaultMessage("Background color")
    String provisioning_colorSchemeBackgroundColor();

    @DefaultMessage("Contrast main color")
    String provisioning_colorSchemeContrastMainColor();

    @DefaultMessage("Contrast background color")
    String provisioning_colorSchemeContrastBackgroundColor();

    @DefaultMessage("Second color")
    String provisioning_colorSchemeSecondColor();

    @DefaultMessage("On main casual color")
    String provisioning_colorSchemeOnMainCasualColor();

    @DefaultMessage("Text on main casual color")
    String provisioning_colorSchemeTextOnMainCasualColor();

    @DefaultMessage("Text on main active color")
    String provisioning_colorSchemeTextOnMainActiveColor();

    @DefaultMessage("Text on main dimmed color")
    String provisioning_colorSchemeTextOnMainDimmedColor();

    @DefaultMessage("On background casual color")
    String provisioning_colorSchemeOnBackgroundCasualColor();

    @DefaultMessage("Text on background casual color")
    String provisioning_colorSchemeTextOnBackgroundCasualColor();

    @DefaultMessage("Text on background active color")
    String provisioning_colorSchemeTextOnBackgroundActiveColor();

    @DefaultMessage("Text on background dimmed color")
    String provisioning_colorSchemeTextOnBackgroundDimmedColor();

    @DefaultMessage("Wallpaper color")
    String provisioning_colorSchemeWallpaperColor();

    @DefaultMessage("Fade color")
    String provisioning_colorSchemeFadeColor();

    @DefaultMessage("Additional color")
    String provisioning_colorSchemeAdditionalColor();

    @DefaultMessage("Extra background color")
    String provisioning_colorSchemeExtraBackgroundColor();

    @DefaultMessage("Bumper color")
    String provisioning_colorSchemeBumperColor();

    @DefaultMessage("Header color")
    String provisioning_colorSchemeHeaderColor();

    @DefaultMessage("Footer color")
    String provisioning_colorSchemeFooterColor();

    @DefaultMessage("Popup color")
    String provisioning_colorSchemePopupColor();

    @DefaultMessage("Popup contrast color")
    String provisioning_colorSchemePopupContrastColor();

    @DefaultMessage("Plate color")
    String provisioning_colorSchemePlateColor();

    @DefaultMessage("Plate contrast color")
    String provisioning_colorSchemePlateContrastColor();

    @DefaultMessage("Selector color")
    String provisioning_colorSchemeSelectorColor();

    @DefaultMessage("Empty color")
    String provisioning_colorSchemeEmptyColor();

    @DefaultMessage("Inactive color")
    String provisioning_colorSchemeInactiveColor();

    @DefaultMessage("Full color")
    String provisioning_colorSchemeFullColor();

    @DefaultMessage("Button selected color")
    String provisioning_colorSchemeButtonSelectedColor();

    @DefaultMessage("Button casual color")
    String provisioning_colorSchemeButtonCasualColor();

    @DefaultMessage("On button color")
    String provisioning_colorSchemeOnButtonColor();

    /**
     * Keys are lower-case aspect names: "rectangle" shows "rectangle (16:9)" and "square" shows
     * "square (1:1)"; anything else, including capitalised spellings, shows "Default".
     */
    @DefaultMessage("Default")
    @AlternateMessage({
            "square", "square (1:1)",
            "rectangle", "rectangle (16:9)",
    })
    String provisioning_channelIconsAspectOfEnum(@Select String aspect);

    /**
     * Both listed engines map to their own names, so this method changes nothing for them; its
     * effect is that unlisted values display as "Default" instead of a raw name.
     */
    @DefaultMessage("Default")
    @AlternateMessage({
            "mediaplayer", "mediaplayer",
            "exoplayer", "exoplayer",
    })
    String provisioning_playerEngineOfEnum(@Select String playerEngine);

    /**
     * Only the casing changes for the JSON option: "jsonapi" shows "jsonAPI", "m3u" shows "m3u",
     * and other values show "Default".
     */
    @DefaultMessage("Default")
    @AlternateMessage({
            "jsonapi", "jsonAPI",
            "m3u", "m3u",
    })
    String provisioning_tvProtocolOfEnum(@Select String tvProtocol);

    /**
     * Keys use underscores where the displayed text has spaces, so "Light_Green" shows "Light
     * Green"; the "Default" key maps to the same text as the fallback, so it and any unknown
     * scheme look alike.
     */
    @DefaultMessage("Default")
    @AlternateMessage({
            "Default", "Default",
            "Deep_Purple", "Deep Purple",
            "Indigo", "Indigo",
            "Teal", "Teal",
            "Blue", "Blue",
            "Light_Green", "Light Green",
            "Berries", "Berries",
            "Chocolate", "Chocolate",
            "Medusa", "Medusa",
            "TVIP_classic", "TVIP classic",
    })
    String provisioning_colorSchemeOfEnum(@Select String colorScheme);

    /**
     * Three padding sizes map to themselves; an unknown size appears as "Default", which a user
     * cannot tell apart from an explicit default choice.
     */
    @DefaultMessage("Default")
    @AlternateMessage({
            "small", "small",
            "medium", "medium",
            "large", "large",
    })
    String provisioning_uiPaddingOfEnum(@Select String uiPadding);

    /**
     * Display aspect values map to their own names; the method mainly guarantees a readable
     * fallback for unlisted values.
     */
    @DefaultMessage("Default")
    @AlternateMessage({
            "box", "box",
            "zoom", "zoom",
            "full", "full",
    })
    String provisioning_displayAspectOfEnum(@Select String displayAspect);

    /**
     * Only "linux_qt" is reworded, to "linux-qt"; "linux" and "android" show unchanged and any
     * other type shows "Default".
     */
    @DefaultMessage("Default")
    @AlternateMessage({
            "linux", "linux",
            "linux_qt", "linux-qt",
            "android", "android",
    })
    String provisioning_operationSystemType(@Select String operationSystemType);

    /**
     * SD format keys are lower-case; "pal" shows "pal", and a value such as "PAL" would not match
     * and would show "Default".
     */
    @DefaultMessage("Default")
    @AlternateMessage({
            "auto", "auto",
            "pal", "pal",
            "ntsc", "ntsc",
    })
    String provisioning_formatSDOfEnum(@Select String formatSd);

    /**
     * Each HD key drops its "hd" prefix for display: "hd1080i50" shows "1080i50" and "hd2160p60"
     * shows "2160p60"; "auto" stays "auto" and unlisted formats show "Default".
     */
    @DefaultMessage("Default")
    @AlternateMessage({
            "auto", "auto",
            "hd2160p50", "2160p50",
            "hd2160p60", "2160p60",
            "hd1080p50", "1080p50",
            "hd1080p60", "1080p60",
            "hd1080i50", "1080i50",
            "hd720p50", "720p50",
            "hd720p60", "720p60",
            "hd576i50", "576i50",
    })
    String provisioning_formatHDOfEnum(@Select String formatHd);

    /**
     * Two stream types map to their own names; anything else displays as "Default".
     */
    @DefaultMessage("Default")
    @AlternateMessage({
            "multicast", "multicast",
            "udpxy", "udpxy",
    })
    String provisioning_tvStreamTypeOfEnum(@Select String tvStreamType);

    /**
     * API type keys map to themselves; a value outside the three listed shows "Default".
     */
    @DefaultMessage("Default")
    @AlternateMessage({
            "tvip", "tvip",
            "mag", "mag",
            "html5", "html5",
    })
    String provisioning_webApplicationApiTypeOfEnum(@Select String apiType);

    /**
     * Restart type keys map to themselves; any other value shows "Default".
     */
    @DefaultMessage("Default")
    @AlternateMessage({
            "reboot", "reboot",
            "shell", "shell",
    })
    String provisioning_restartTypeOfEnum(@Select String restartType);

    /**
     * The target argument chooses the wording: "Device" gives the single-device sentence, while
     * "Account" and every unlisted target give the account sentence, because the default text
     * equals the "Account" entry.
     */
    @DefaultMessage("One or more of your devices have no channels available")
    @AlternateMessage({
            "Account", "One or more of your devices have no channels available",
            "Device", "Device has no channels available",
    })
    String commandEditor_haveNoChannelsAvailable(@Select String target);

    @DefaultMessage("Warning")
    String warning();

    /**
     * Confirmation text paired with the update-state context menu entry that follows; asking and
     * acting on the answer are left to the caller.
     */
    @DefaultMessage("Are you sure you want to update the device state")
    String message_onUpdateState();

    @DefaultMessage("Update state")
    String gridContextMenu_updateDeviceState();

    @DefaultMessage("Your browser has an outdated version. Please, update browsers cache.")
    String message_update_cache();

    /**
     * Selection goes by ApplicationType constant name, so ApplicationType.CC_TV shows "cctv" and
     * MEDIA_PLAYER shows "mediaplayer"; constants without an entry show "Application".
     */
    @DefaultMessage("Application")
    @AlternateMessage({
            "TV_PLAYER", "tvplayer",
            "MEDIA_PLAYER", "mediaplayer",
            "DVR", "dvr",
            "CC_TV", "cctv",
            "VOD", "vod",
            "NAVIGATOR", "navigator",
            "PREFERENCES", "preferences",
    })
    String commandEditor_applicationTypeComboBoxItem(@Select ApplicationType applicationType);

    @DefaultMessage("Reload")
    String provisioning_reload();

    /**
     * The TR-069 server caption and its URL, user and password labels form one group; they are
     * separate keys so each field label can be translated on its own.
     */
    @DefaultMessage("TR-069 server")
    String provisioning_tr69Server();

    @DefaultMessage("Url")
    String provisioning_tr69ServerUrl();

    @DefaultMessage("User")
    String provisioning_tr69ServerUser();

    @DefaultMessage("Password")
    String provisioning_tr69ServerPassword();

    @DefaultMessage("Syslog host name")
    String provisioning_syslogHostName();

    @DefaultMessage("Statistics")
    String provisioning_statistics();

    @DefaultMessage("Android")
    String provisioning_android();

    /**
     * Labels for the statistics section fields; the period labels carry no unit, so any unit hint
     * has to come from the caller or a translation.
     */
    @DefaultMessage("Server url")
    String provisioning_statisticsServerUrl();

    @DefaultMessage("Accum period")
    String provisioning_statisticsAccumPeriod();

    @DefaultMessage("Media enabled")
    String provisioning_statisticsMediaEnabled();

    @DefaultMessage("Network period")
    String provisioning_statisticsNetworkPeriod();

    @DefaultMessage("Provision server name")
    String provisioning_provisionServerName();

    @DefaultMessage("Restart type")
    String provisioning_restartType();

    @DefaultMessage("Operator")
    String provisioning_operator();

    @DefaultMessage("Operator name")
    String provisioning_operatorName();

    @DefaultMessage("Name")
    String provisioning_name();

    @DefaultMessage("Tv app name")
    String provisioning_tvAppName();

    @DefaultMessage("Tv app icon")
    String provisioning_tvAppIcon();

    @DefaultMessage("Time")
    String provisioning_time();

    @DefaultMessage("Timezone")
    String provisioning_timeTz();

    @DefaultMessage("NTP server address")
    String provisioning_timeNtp();

    @DefaultMessage("Update server hostname")
    String provisioning_updateServerName();

    @DefaultMessage("Update background")
    String provisioning_updateUpdateBackground();

    @DefaultMessage("Update force")
    String provisioning_updateUpdateForce();

    @DefaultMessage("Update period")
    String provisioning_updateUpdatePeriod();

    @DefaultMessage("Features")
    String provisioning_features();

    @DefaultMessage("Enable tv")
    String provisioning_enableTv();

    @DefaultMessage("Enable settings")
    String provisioning_enableSettings();

    @DefaultMessage("Enable apps")
    String provisioning_enableApps();

    @DefaultMessage("Enable media player")
    String provisioning_enableMediaPlayer();

    @DefaultMessage("Enable dvr")
    String provisioning_enableDvr();

    @DefaultMessage("Enable cctv")
    String provisioning_enableCctv();

    @DefaultMessage("Enable vod")
    String provisioning_enableVod();

    @DefaultMessage("Enable navigator")
    String provisioning_enableNavigator();

    @DefaultMessage("Web apps override")
    String provisioning_webAppsOverride();

    @DefaultMessage("Web app items")
    String provisioning_webAppItems();

    @DefaultMessage("Tv stream")
    String provisioning_tvStream();

    @DefaultMessage("Type")
    String provisioning_tvStreamType();

    @DefaultMessage("Server")
    String provisioning_tvStreamServer();

    @DefaultMessage("Buffer")
    String provisioning_tvStreamTsBuffer();

    @DefaultMessage("Default protocol type")
    String provisioning_defaultProtocolType();

    @DefaultMessage("Force")
    String provisioning_force();

    /**
     * The multiplication sign between the dimensions is a non-ASCII character, so the source must
     * stay in an encoding that preserves it or the displayed size text will be garbled; the same
     * holds for the banner and bootlogo hints below.
     */
    @DefaultMessage("Format PNG, size less than 230×110 pixels")
    String provisioning_logoInfoText();

    @DefaultMessage("Format PNG, size 1920×180 pixels")
    String provisioning_bannerInfoText();

    @DefaultMessage("Format BMP, size 1280×720 pixels")
    String provisioning_bootlogoInfoText();

    @DefaultMessage("Force protocol type")
    String provisioning_forceProtocolType();

    /**
     * Labels for the security section; the password label here is its own key, distinct from the
     * other password labels in the interface.
     */
    @DefaultMessage("Enabled")
    String provisioning_securityEnabled();

    @DefaultMessage("Password")
    String provisioning_securityPassword();

    @DefaultMessage("Autolock timeout")
    String provisioning_securityAutolockTimeout();

    @DefaultMessage("Channel default locked")
    String provisioning_securityChannelDefaultLocked();

    @DefaultMessage("PlayerEngine")
    String provisioning_androidPlayerEngine();

    @DefaultMessage("Channel adult locked")
    String provisioning_securityChannelAdultLocked();

    @DefaultMessage("Operator forced age")
    String provisioning_securityOperatorForcedAge();

    @DefaultMessage("Disabled apps")
    String provisioning_securityDisabledApps();

    /* --------------------------------- Display --------------------------------- */

    @DefaultMessage("HD format")
    String provisioning_displayHdFormat();

    /**
     * Display section labels; the HD and SD format labels pair with the
     * provisioning_formatHDOfEnum and provisioning_formatSDOfEnum methods, which label the chosen
     * values.
     */
    @DefaultMessage("HDMI autofr")
    String provisioning_displayHdmiAutofr();

    @DefaultMessage("SD format")
    String provisioning_displaySdFormat();

    @DefaultMessage("Use banner")
    String provisioning_useBanner();

    @DefaultMessage("Aspect")
    String provisioning_displayAspect();

    @DefaultMessage("Cec")
    String provisioning_displayCec();

    @DefaultMessage("Sync standby")
    String provisioning_displaySyncStandby();

    @DefaultMessage("Auto standby timeout")
    String provisioning_autoStandbyTimeout();

    @DefaultMessage("Force auto standby")
    String provisioning_forceAutoStandby();

    @DefaultMessage("Appearance")
    String provisioning_appearance();

    /**
     * Appearance labels for the provisioning editor; each returns fixed text with no argument.
     */
    @DefaultMessage("UI alpha")
    String provisioning_appearanceUiAlpha();

    @DefaultMessage("Animation enabled")
    String provisioning_appearanceAnimationEnabled();

    @DefaultMessage("List looped")
    String provisioning_appearanceListLooped();

    @DefaultMessage("UI padding")
    String provisioning_appearanceUiPadding();

    @DefaultMessage("TV preview mode")
    String provisioning_appearanceTvPreviewMode();

    @DefaultMessage("TV cursor mode")
    String provisioning_appearanceTvCursorMode();

    @DefaultMessage("Display channel numbers")
    String provisioning_appearanceDisplayChannelNumbers();

    @DefaultMessage("Channel icons aspect")
    String provisioning_channelIconsAspect();

    @DefaultMessage("Color schemes override")
    String provisioning_colorSchemesOverride();

    @DefaultMessage("Default color scheme")
    String provisioning_defaultColorScheme();

    @DefaultMessage("Forced color scheme")
    String provisioning_forcedColorScheme();

    @DefaultMessage("Color schemes")
    String provisioning_colorSchemes();

    @DefaultMessage("Importing")
    String import_process();

    @DefaultMessage("Notification")
    String notification();

    /**
     * The leading comma and the spaces on both sides are part of the message, so placing it
     * between two texts "A" and "B" gives "A, or B"; trimming it would run the words together.
     */
    @DefaultMessage(", or ")
    String delimiterOr();

    @DefaultMessage("Not available for owner")
    String notAvailableForOwner();

    /**
     * The prefix argument replaces {0}, so a prefix of "http" yields "Should begin with http"; a
     * caller listing several prefixes can join them with delimiterOr before passing them in.
     */
    @DefaultMessage("Should begin with {0}")
    String startsWithValidatorErrorMessage(String prefix);

    @DefaultMessage("Movie not found on themoviedb.ru")
    String vodContentEditor_movieNotFoundOnTmdb();

    @DefaultMessage("Person not found on themoviedb.ru")
    String vodContentEditor_personNotFoundOnTmdb();

    /**
     * The whole problem description arrives as one string for {0}; this message does not itself
     * join or count multiple problems.
     */
    @DefaultMessage("Problems with adding: {0}")
    String warning_problemsWithPersonLink(String problems);

    @DefaultMessage("Report accounts by right holder")
    String reportAccountByRightHolder();

    @DefaultMessage("Report accounts by provider")
    String reportAccountByProvider();

    /**
     * Column header for the report timestamp; the format of the shown value comes from whatever
     * renders the column, not from this text.
     */
    @DefaultMessage("Report date")
    String reportAccountTimestampAtColumn();

    @DefaultMessage("Key pair")
    String providerKeyPair();

    /**
     * Label for uploading a key pair as a zip archive; the archive is handled by the caller, not
     * by this interface.
     */
    @DefaultMessage("Upload key pair zip")
    String providerKeyPairZip();

    @DefaultMessage("Key pair create date")
    String providerKeyPairCreateDate();

    @DefaultMessage("Refresh report")
    String refreshReport();

    @DefaultMessage("Weather cities")
    String weatherCityTitle();

    /**
     * Weather city labels; the weather title, search, locale and name fields each have their own
     * key so the city editor can be translated field by field.
     */
    @DefaultMessage("Weather City: Find")
    String weatherCityNew();

    @DefaultMessage("City")
    String weatherCityLabel();

    @DefaultMessage("Default locale")
    String weatherCityDefaultLocale();

    @DefaultMessage("Default city")
    String weatherCityDefault();

    @DefaultMessage("Provider")
    String weatherCityProvider();

    @DefaultMessage("Coord")
    String weatherCityCoordLabel();

    @DefaultMessage("Find")
    String weatherCityFind();

    /**
     * Shown when a city search returns nothing; the text is returned exactly as given in the
     * annotation.
     */
    @DefaultMessage("No found any city")
    String weatherCityNoFound();

    @DefaultMessage("Edit locale")
    String weatherCityEditLocale();

    @DefaultMessage("Locale")
    String weatherCityLocale();

    /**
     * Last label of the weather city group; a new message added after it needs only its own
     * annotated method, and GWT picks it up at the next compile.
     */
    @DefaultMessage("City name")
    String weatherCityName();
}
