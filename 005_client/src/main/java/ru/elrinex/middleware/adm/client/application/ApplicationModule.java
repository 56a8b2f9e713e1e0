package ru.elrinex.middleware.adm.client.application;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

import ru.elrinex.middleware.adm.client.application.login.LoginPresenter;
import ru.elrinex.middleware.adm.client.application.login.LoginView;
import ru.elrinex.middleware.adm.client.application.place.config_items.ConfigItemsModule;
import ru.elrinex.middleware.adm.client.application.place.home.HomeModule;

public class ApplicationModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        install(new HomeModule());
        install(new ConfigItemsModule());

        bindPresenter(ApplicationPresenter.class, ApplicationPresenter.MyView.class, ApplicationView.class,
                ApplicationPresenter.MyProxy.class);
        bindSingletonPresenterWidget(LoginPresenter.class, LoginPresenter.MyView.class, LoginView.class);
    }
}
