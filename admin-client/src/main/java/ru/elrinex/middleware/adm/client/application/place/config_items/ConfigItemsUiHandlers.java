/*
 * Declares the single hook the view triggers to request a save.
 */
package ru.elrinex.middleware.adm.client.application.place.config_items;

import com.gwtplatform.mvp.client.UiHandlers;

/**
 * Calls the settings view makes back into its presenter.
 */
interface ConfigItemsUiHandlers extends UiHandlers {
    void save();
}
