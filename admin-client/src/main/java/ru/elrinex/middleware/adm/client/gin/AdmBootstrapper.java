package ru.elrinex.middleware.adm.client.gin;

import com.google.inject.Inject;
import com.gwtplatform.mvp.client.Bootstrapper;

import ru.elrinex.middleware.adm.client.application.login.LoginPresenter;

/**
 * Starts the application through the login: no place is revealed (and so no presenter loads
 * data) before the server knows the admin.
 */
public class AdmBootstrapper implements Bootstrapper {

    /**
     * Injected directly, so the login presenter is built as soon as the bootstrapper is.
     */
    private final LoginPresenter loginPresenter;

    @Inject
    AdmBootstrapper(LoginPresenter loginPresenter) {
        this.loginPresenter = loginPresenter;
    }

    @Override
    public void onBootstrap() {
        // restoreSession runs once at startup; from here on the login presenter decides when the
        // first place is revealed.
        loginPresenter.restoreSession();
    }
}
