/*
 * View-to-presenter calls of the layout: reveal a place by token, and log out.
 */
package ru.elrinex.middleware.adm.client.application;

import com.gwtplatform.mvp.client.UiHandlers;

/**
 * Calls the main layout makes back into its presenter.
 */
interface ApplicationUiHandlers extends UiHandlers {
    void revealPlace(String token);

    void logout();
}
