/*
 * Watches every failed REST dispatch and reopens the login window when the status shows the
 * admin's session is no longer accepted. All other failures fall through to whoever made the call.
 */
package ru.elrinex.middleware.adm.client.rest;

import com.google.gwt.http.client.Response;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.gwtplatform.dispatch.rest.client.DefaultRestDispatchHooks;
import com.gwtplatform.dispatch.rest.shared.RestAction;

import ru.elrinex.middleware.adm.client.application.login.LoginPresenter;

/**
 * The server answers 401 or 403 to any admin REST call once the session is gone: the login window
 * shows again.
 */
public class AdmRestDispatchHooks extends DefaultRestDispatchHooks {

    /**
     * A Provider rather than the presenter itself, so the login presenter is looked up only when a
     * failure needs it.
     */
    private final Provider<LoginPresenter> loginPresenterProvider;

    @Inject
    AdmRestDispatchHooks(Provider<LoginPresenter> loginPresenterProvider) {
        this.loginPresenterProvider = loginPresenterProvider;
    }

    @Override
    public void onFailure(RestAction<?> action, Response response, Throwable caught) {
        // The response is null when a call fails before any answer arrives, so such failures never
        // reopen the login.
        if (response != null && (response.getStatusCode() == Response.SC_UNAUTHORIZED
                || response.getStatusCode() == Response.SC_FORBIDDEN)) {
            // The status is checked but the failure is not consumed, so the caller's own callback
            // is still in play.
            loginPresenterProvider.get().show();
        }
    }
}
