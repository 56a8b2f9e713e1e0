package ru.elrinex.middleware.adm.client.application;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

import ru.elrinex.middleware.adm.client.application.login.LoginPresenter;
import ru.elrinex.middleware.adm.client.application.login.LoginView;
import ru.elrinex.middleware.adm.client.application.place.account_tags.AccountTagsModule;
import ru.elrinex.middleware.adm.client.application.place.accounts.AccountsModule;
import ru.elrinex.middleware.adm.client.application.place.config_items.ConfigItemsModule;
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
        install(new HomeModule());
        install(new ConfigItemsModule());
        install(new AccountsModule());
        install(new AccountTagsModule());
        install(new DevicesModule());
        install(new DeviceTagsModule());
        install(new ChannelsModule());
        install(new ChannelTypesModule());
        install(new ChannelTagsModule());
        install(new FavoriteGroupsModule());
        install(new DeviceStatChannelsModule());
        install(new DvrServersModule());
        install(new TarifsModule());
        install(new TarifTagsModule());
        install(new EpgEventsModule());
        install(new EpgSourcesModule());

        bindPresenter(ApplicationPresenter.class, ApplicationPresenter.MyView.class, ApplicationView.class,
                ApplicationPresenter.MyProxy.class);
        bindSingletonPresenterWidget(LoginPresenter.class, LoginPresenter.MyView.class, LoginView.class);
    }
}
