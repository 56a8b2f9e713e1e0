package ru.elrinex.middleware.adm.client.application.widget.editor.epg_source;

import com.gwtplatform.mvp.client.UiHandlers;

/**
 * Calls the EPG source view makes back into its presenter.
 */
public interface EpgSourceEditorUiHandlers extends UiHandlers {
    /**
     * Starts an import of the edited (saved) source; force imports even an unchanged file.
     */
    void onStartImport(boolean force);

    /**
     * Asks the server to stop the running import of the edited source.
     */
    void onStopImport();
}
