/*
 * Binds RemoteVncSessionsPresenter and its proxy in Gin, so the remote_vnc_sessions place can be
 * revealed.
 */
package ru.elrinex.middleware.adm.client.application.place.remote_vnc_sessions;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class RemoteVncSessionsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(RemoteVncSessionsPresenter.class, RemoteVncSessionsPresenter.MyProxy.class);
    }
}
