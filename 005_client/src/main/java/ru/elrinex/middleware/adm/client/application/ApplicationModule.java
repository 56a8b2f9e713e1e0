package ru.elrinex.middleware.adm.client.application;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

import ru.elrinex.middleware.adm.client.application.login.LoginPresenter;
import ru.elrinex.middleware.adm.client.application.login.LoginView;
import ru.elrinex.middleware.adm.client.application.place.account_tags.AccountTagsModule;
import ru.elrinex.middleware.adm.client.application.place.accounts.AccountsModule;
import ru.elrinex.middleware.adm.client.application.place.config_items.ConfigItemsModule;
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

        bindPresenter(ApplicationPresenter.class, ApplicationPresenter.MyView.class, ApplicationView.class,
                ApplicationPresenter.MyProxy.class);
        bindSingletonPresenterWidget(LoginPresenter.class, LoginPresenter.MyView.class, LoginView.class);
    }
}
