/*
 * Gin module for the whole admin client. It installs one module per menu screen and binds the main
 * layout presenter with its proxy, plus the login popup widget. Each installed module registers
 * its screen's place presenter and proxy, so a screen whose module is missing here has no
 * presenter behind its menu token. The layout presenter is what every screen is revealed into
 * through SLOT_MAIN. The login widget is bound as a singleton, so its session state is shared by
 * everyone who injects it.
 */
package ru.elrinex.middleware.adm.client.application;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

import ru.elrinex.middleware.adm.client.application.login.LoginPresenter;
import ru.elrinex.middleware.adm.client.application.login.LoginView;
import ru.elrinex.middleware.adm.client.application.place.account_tags.AccountTagsModule;
import ru.elrinex.middleware.adm.client.application.place.accounts.AccountsModule;
import ru.elrinex.middleware.adm.client.application.place.config_items.ConfigItemsModule;
import ru.elrinex.middleware.adm.client.application.place.provisioning_color_schemes.ProvisioningColorSchemesModule;
import ru.elrinex.middleware.adm.client.application.place.provisioning_profiles.ProvisioningProfilesModule;
import ru.elrinex.middleware.adm.client.application.place.vod_contents.VodContentsModule;
import ru.elrinex.middleware.adm.client.application.place.vod_content_categories.VodContentCategoriesModule;
import ru.elrinex.middleware.adm.client.application.place.tags.TagsModule;
import ru.elrinex.middleware.adm.client.application.place.tag_lists.TagListsModule;
import ru.elrinex.middleware.adm.client.application.place.persons.PersonsModule;
import ru.elrinex.middleware.adm.client.application.place.person_roles.PersonRolesModule;
import ru.elrinex.middleware.adm.client.application.place.media.MediaModule;
import ru.elrinex.middleware.adm.client.application.place.media_servers.MediaServersModule;
import ru.elrinex.middleware.adm.client.application.place.media_type_selection_rules.MediaTypeSelectionRulesModule;
import ru.elrinex.middleware.adm.client.application.place.providers.ProvidersModule;
import ru.elrinex.middleware.adm.client.application.place.provider_networks.ProviderNetworksModule;
import ru.elrinex.middleware.adm.client.application.place.provider_domains.ProviderDomainsModule;
import ru.elrinex.middleware.adm.client.application.place.admins.AdminsModule;
import ru.elrinex.middleware.adm.client.application.place.age_groups.AgeGroupsModule;
import ru.elrinex.middleware.adm.client.application.place.cas_servers.CasServersModule;
import ru.elrinex.middleware.adm.client.application.place.device_types.DeviceTypesModule;
import ru.elrinex.middleware.adm.client.application.place.cas_configs.CasConfigsModule;
import ru.elrinex.middleware.adm.client.application.place.right_holders.RightHoldersModule;
import ru.elrinex.middleware.adm.client.application.place.right_holder_contracts.RightHolderContractsModule;
import ru.elrinex.middleware.adm.client.application.place.remote_vnc_sessions.RemoteVncSessionsModule;
import ru.elrinex.middleware.adm.client.application.place.weather.WeatherModule;
import ru.elrinex.middleware.adm.client.application.place.channels.ChannelsModule;
import ru.elrinex.middleware.adm.client.application.place.channel_types.ChannelTypesModule;
import ru.elrinex.middleware.adm.client.application.place.channel_tags.ChannelTagsModule;
import ru.elrinex.middleware.adm.client.application.place.favorite_groups.FavoriteGroupsModule;
import ru.elrinex.middleware.adm.client.application.place.device_stat_channel.DeviceStatChannelsModule;
import ru.elrinex.middleware.adm.client.application.place.dvr_servers.DvrServersModule;
import ru.elrinex.middleware.adm.client.application.place.epg_events.EpgEventsModule;
import ru.elrinex.middleware.adm.client.application.place.epg_sources.EpgSourcesModule;
import ru.elrinex.middleware.adm.client.application.place.tarifs.TarifsModule;
import ru.elrinex.middleware.adm.client.application.place.tarif_tags.TarifTagsModule;
import ru.elrinex.middleware.adm.client.application.place.device_tags.DeviceTagsModule;
import ru.elrinex.middleware.adm.client.application.place.devices.DevicesModule;
import ru.elrinex.middleware.adm.client.application.place.home.HomeModule;

public class ApplicationModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        // Order in this list does not matter: Gin collects all bindings before resolving any. A
        // class bound twice, by two modules or twice here, stops the injector from being created.
        install(new HomeModule());
        install(new ConfigItemsModule());
        // Each of these screen modules is expected to bind one GridPlacePresenter subclass with a
        // token-named proxy, as AccountTagsModule does for account_tags.
        install(new AccountsModule());
        install(new AccountTagsModule());
        // A device screen can use the send-command grid action, whose editor posts through
        // SendCommandsListAction.
        install(new DevicesModule());
        install(new DeviceTagsModule());
        install(new ChannelsModule());
        install(new ChannelTypesModule());
        install(new ChannelTagsModule());
        install(new FavoriteGroupsModule());
        install(new DeviceStatChannelsModule());
        // Server-side configuration screens are spread through the list rather than grouped. Place
        // a new screen's module anywhere; only its presence counts.
        install(new DvrServersModule());
        install(new TarifsModule());
        install(new TarifTagsModule());
        install(new EpgEventsModule());
        install(new EpgSourcesModule());
        install(new ProvisioningProfilesModule());
        install(new ProvisioningColorSchemesModule());
        install(new VodContentsModule());
        install(new VodContentCategoriesModule());
        install(new TagsModule());
        install(new TagListsModule());
        install(new PersonsModule());
        install(new PersonRolesModule());
        install(new MediaModule());
        install(new MediaServersModule());
        install(new MediaTypeSelectionRulesModule());
        // The provider screen's editor is where ProviderChangedEvent and ReportDateRefreshEvent
        // come from, per their own descriptions.
        install(new ProvidersModule());
        install(new ProviderNetworksModule());
        install(new ProviderDomainsModule());
        install(new AdminsModule());
        install(new AgeGroupsModule());
        install(new CasServersModule());
        install(new DeviceTypesModule());
        install(new CasConfigsModule());
        install(new RightHoldersModule());
        install(new RightHolderContractsModule());
        install(new RemoteVncSessionsModule());
        install(new WeatherModule());

        // Ties presenter, view interface, view implementation and proxy, so ApplicationView is
        // what injection supplies wherever ApplicationPresenter.MyView is asked for. The proxy is
        // what lets nested place presenters reveal this layout on demand.
        bindPresenter(ApplicationPresenter.class, ApplicationPresenter.MyView.class, ApplicationView.class,
                ApplicationPresenter.MyProxy.class);
        // Bound as a singleton, so the started flag in LoginPresenter survives every lookup. A
        // fresh instance would reveal the current place again on its first successful login.
        bindSingletonPresenterWidget(LoginPresenter.class, LoginPresenter.MyView.class, LoginView.class);
    }
}
