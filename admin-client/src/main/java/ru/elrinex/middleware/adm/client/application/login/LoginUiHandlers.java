/*
 * One callback: the view passes the typed login and password to the presenter.
 */
package ru.elrinex.middleware.adm.client.application.login;

import com.gwtplatform.mvp.client.UiHandlers;

/**
 * Calls the login window makes back into its presenter.
 */
interface LoginUiHandlers extends UiHandlers {
    void login(String login, String password);
}
