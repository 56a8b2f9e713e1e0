package ru.elrinex.middleware.adm.client.application.widget.editor.channel;

import com.gwtplatform.mvp.client.UiHandlers;

/**
 * Calls the channel view makes back into its presenter.
 */
public interface ChannelEditorUiHandlers extends UiHandlers {
    /**
     * Asks for the number a new channel gets; the answer goes to MyView.setChannelNumber.
     */
    void getNextChannelNumber();

    /**
     * Imports the EPG source of the channel's EPG channel now.
     */
    void startEpgSourceImport(Integer epgSourceId);
}
