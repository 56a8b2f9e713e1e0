package ru.elrinex.middleware.adm.client.application.widget.editor.command;

import com.gwtplatform.mvp.client.UiHandlers;

/**
 * Calls the command view makes back into its presenter.
 */
public interface CommandEditorUiHandlers extends UiHandlers {
    /**
     * Loads the switch-to-channel combo box with the channels the recipients may watch.
     */
    void registerChannelComboBoxLoader();
}
