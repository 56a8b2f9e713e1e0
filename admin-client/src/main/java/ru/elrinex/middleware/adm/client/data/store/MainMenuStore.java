/*
 * Builds the admin client's navigation tree once, in the constructor, as a GXT TreeStore of menu
 * items. Each section is a FolderMenuItem that first collects its LinkMenuItem children in its own
 * list. The store is then filled with a single Home link, followed by each folder at the root with
 * that folder's children beneath it. The order of the add calls sets the order shown in the tree,
 * not the order in which the folders are built. getKeyProvider only passes through the key
 * provider given to the parent class.
 */
package ru.elrinex.middleware.adm.client.data.store;

import com.google.inject.Inject;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.TreeStore;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.model.menu.BaseMenuItem;
import ru.elrinex.middleware.adm.client.data.model.menu.BaseMenuItemProperties;
import ru.elrinex.middleware.adm.client.data.model.menu.FolderMenuItem;
import ru.elrinex.middleware.adm.client.data.model.menu.LinkMenuItem;
import ru.elrinex.middleware.adm.client.resources.icon.AdmIconResources;

public class MainMenuStore extends TreeStore<BaseMenuItem> {

    /**
     * Guice injects three things: the property accessor that yields item keys, the localized
     * message bundle for captions, and the icon bundle. All menu text comes from messages and all
     * images from iconResources, so a new entry's caption needs its own message method.
     */
    @Inject
    public MainMenuStore (
            BaseMenuItemProperties menuItemProperties,
            AdmMessages messages,
            AdmIconResources iconResources
    ) {
        // TreeStore looks items up by the key this provider returns, so each menu entry needs a
        // key that differs from every other entry in the tree, folders included.
        super(menuItemProperties.key());

        // A folder takes an identifier, a caption and an icon. The children collected with
        // addChild reach the store only through the paired add(folder, getChildren()) call further
        // down.
        final FolderMenuItem accountsAndDevicesFolder = new FolderMenuItem(
                "accounts_and_devices_folder",
                messages.mainMenu_accountsAndDevicesFolder(),
                iconResources.clients()
        );
        // LinkMenuItem receives two identifier strings, then the caption and the icon; in most
        // entries the two strings are equal.
        accountsAndDevicesFolder.addChild(new LinkMenuItem("accounts", "accounts", messages.mainMenu_accounts(), iconResources.administrator()));
        accountsAndDevicesFolder.addChild(new LinkMenuItem("account_tags", "account_tags", messages.mainMenu_accountTags(), iconResources.vodTag()));
        accountsAndDevicesFolder.addChild(new LinkMenuItem("devices", "devices", messages.mainMenu_devices(), iconResources.device()));
        accountsAndDevicesFolder.addChild(new LinkMenuItem("device_tags", "device_tags", messages.mainMenu_deviceTags(), iconResources.vodTag()));

        final FolderMenuItem channelsFolder = new FolderMenuItem(
                "channels_folder",
                messages.mainMenu_channelsFolder(),
                iconResources.channels()
        );
        channelsFolder.addChild(new LinkMenuItem("channels", "channels", messages.mainMenu_channels(), iconResources.tv()));
        channelsFolder.addChild(new LinkMenuItem("channel_types", "channel_types", messages.mainMenu_channelTypes(), iconResources.quality()));
        channelsFolder.addChild(new LinkMenuItem("channel_tags", "channel_tags", messages.mainMenu_channelTags(), iconResources.vodTag()));
        channelsFolder.addChild(new LinkMenuItem("favorite_groups", "favorite_groups", messages.mainMenu_favoriteGroups(), iconResources.favorite()));
        channelsFolder.addChild(new LinkMenuItem("device_stat_channel", "device_stat_channel", messages.mainMenu_channelStatistics(), iconResources.pack()));
        channelsFolder.addChild(new LinkMenuItem("dvr_servers", "dvr_servers", messages.mainMenu_dvrServers(), iconResources.videoCall()));

        final FolderMenuItem tarifsFolder = new FolderMenuItem(
                "tarifs_folder",
                messages.mainMenu_tarifsFolder(),
                iconResources.pack()
        );
        tarifsFolder.addChild(new LinkMenuItem("tarifs", "tarifs", messages.mainMenu_tarifs(), iconResources.pack()));
        tarifsFolder.addChild(new LinkMenuItem("tarif_tags", "tarif_tags", messages.mainMenu_tarifTags(), iconResources.pallet()));

        final FolderMenuItem epgFolder = new FolderMenuItem(
                "epg_folder",
                messages.mainMenu_epgFolder(),
                iconResources.epg()
        );
        epgFolder.addChild(new LinkMenuItem("epg_events", "epg_events", messages.mainMenu_epgEvents(), iconResources.epg()));
        epgFolder.addChild(new LinkMenuItem("epg_sources", "epg_sources", messages.mainMenu_epgSources(), iconResources.epg()));

        final FolderMenuItem settingsFolder = new FolderMenuItem(
                "settings_folder",
                messages.mainMenu_settingsFolder(),
                iconResources.verticalSettingsMixer()
        );
        settingsFolder.addChild(new LinkMenuItem("admins", "admins", messages.mainMenu_admins(), iconResources.administrator()));
        settingsFolder.addChild(new LinkMenuItem("age_groups", "age_groups", messages.mainMenu_ageGroups(), iconResources.age()));
        settingsFolder.addChild(new LinkMenuItem("cas_configs", "cas_configs", messages.mainMenu_casConfigs(), iconResources.lock()));
        settingsFolder.addChild(new LinkMenuItem("cas_servers", "cas_servers", messages.mainMenu_casServers(), iconResources.videoCall()));
        settingsFolder.addChild(new LinkMenuItem("config_items", "config_items", messages.mainMenu_configItems(), iconResources.settings()));
        settingsFolder.addChild(new LinkMenuItem("device_types", "device_types", messages.mainMenu_deviceTypes(), iconResources.devices()));
        settingsFolder.addChild(new LinkMenuItem("remote_vnc_sessions", "remote_vnc_sessions", messages.mainMenu_remoteVncSessions(), iconResources.remoteControl()));

        final FolderMenuItem providersFolder = new FolderMenuItem(
                "providers_folder",
                messages.mainMenu_providersFolder(),
                iconResources.verticalSettingsMixer()
        );
        providersFolder.addChild(new LinkMenuItem("providers", "providers", messages.mainMenu_providers(), iconResources.provider()));
        providersFolder.addChild(new LinkMenuItem("provider_networks", "provider_networks", messages.mainMenu_providerNetworks(), iconResources.network()));
        providersFolder.addChild(new LinkMenuItem("provider_domains", "provider_domains", messages.mainMenu_providerDomains(), iconResources.domain()));
        providersFolder.addChild(new LinkMenuItem("weather", "weather", messages.mainMenu_weather(), iconResources.videoCall()));

        final FolderMenuItem rightHoldersFolder = new FolderMenuItem(
                "right_holders_folder",
                messages.mainMenu_rightHoldersFolder(),
                iconResources.actor()
        );
        rightHoldersFolder.addChild(new LinkMenuItem("right_holders", "right_holders", messages.mainMenu_rightHolders(), iconResources.copyright()));
        rightHoldersFolder.addChild(new LinkMenuItem("right_holder_contracts", "right_holder_contracts", messages.mainMenu_rightHolderContracts(), iconResources.contract()));

        final FolderMenuItem vodFolder = new FolderMenuItem(
                "vod_folder",
                messages.mainMenu_vodFolder(),
                iconResources.movie()
        );
        // Unlike most entries, the two identifier strings differ here, "vod_content" against
        // "vod_contents". The media server and media type selection rule entries below also differ
        // in this way.
        vodFolder.addChild(new LinkMenuItem("vod_content", "vod_contents", messages.mainMenu_vodContent(), iconResources.movieProjector()));
        vodFolder.addChild(new LinkMenuItem("vod_content_categories", "vod_content_categories", messages.mainMenu_VodContentCategories(), iconResources.category()));
        vodFolder.addChild(new LinkMenuItem("tags", "tags", messages.mainMenu_tags(), iconResources.vodTag()));
        vodFolder.addChild(new LinkMenuItem("tag_lists", "tag_lists", messages.mainMenu_tagLists(), iconResources.reportCard()));

        vodFolder.addChild(new LinkMenuItem("persons", "persons", messages.mainMenu_persons(), iconResources.actor()));
        vodFolder.addChild(new LinkMenuItem("person_roles", "person_roles", messages.mainMenu_personRoles(), iconResources.actor()));

        final FolderMenuItem provisioningFolder = new FolderMenuItem(
                "provisioning_folder",
                messages.mainMenu_provisioning(),
                iconResources.vodTag()
        );
        provisioningFolder.addChild(new LinkMenuItem("provisioning_profiles", "provisioning_profiles", messages.mainMenu_provisioningProfiles(), iconResources.domain()));
        provisioningFolder.addChild(new LinkMenuItem("provisioning_color_schemes", "provisioning_color_schemes", messages.mainMenu_provisioningColorSchemes(), iconResources.vodTag()));

        final FolderMenuItem mediaFolder = new FolderMenuItem(
                "media_folder",
                messages.mainMenu_media(),
                iconResources.quality()
        );
        mediaFolder.addChild(new LinkMenuItem("media", "media", messages.mainMenu_mediaList(), iconResources.domain()));
        mediaFolder.addChild(new LinkMenuItem("media_server", "media_servers", messages.mainMenu_mediaServers(), iconResources.pallet()));
        mediaFolder.addChild(new LinkMenuItem("media_type_selection_rule", "media_type_selection_rules", messages.mainMenu_mediaRules(), iconResources.contract()));

        // Home is added first and belongs to no folder, so it is the top root entry and a leaf;
        // the roots appear in the order they are added.
        add(new LinkMenuItem("home", "home", messages.mainMenu_home(), iconResources.retroTv()));

        // Each folder is put in the store as a root before its children are inserted, because the
        // two-argument add attaches children under a parent the store already holds.
        add(accountsAndDevicesFolder);
        add(accountsAndDevicesFolder, accountsAndDevicesFolder.getChildren());

        add(channelsFolder);
        add(channelsFolder, channelsFolder.getChildren());

        add(tarifsFolder);
        add(tarifsFolder, tarifsFolder.getChildren());

        // Providers and right holders are added before EPG, although they are built after it, and
        // media is added before VOD. This add sequence alone decides the on-screen order.
        add(providersFolder);
        add(providersFolder, providersFolder.getChildren());

        add(rightHoldersFolder);
        add(rightHoldersFolder, rightHoldersFolder.getChildren());

        add(epgFolder);
        add(epgFolder, epgFolder.getChildren());

        add(mediaFolder);
        add(mediaFolder, mediaFolder.getChildren());

        add(vodFolder);
        add(vodFolder, vodFolder.getChildren());

        add(provisioningFolder);
        add(provisioningFolder, provisioningFolder.getChildren());

        // Settings is added last, so it is the bottom root. The tree has only one level of
        // nesting, since no folder is placed inside another.
        add(settingsFolder);
        add(settingsFolder, settingsFolder.getChildren());
    }

    /**
     * Returns the key provider passed to super unchanged, so callers get the same keys the store
     * itself indexes by.
     */
    @Override
    public ModelKeyProvider<? super BaseMenuItem> getKeyProvider() {
        return super.getKeyProvider();
    }
}
