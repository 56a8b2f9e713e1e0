package ru.elrinex.middleware.adm.client.application.widget.editor.vod.person;

import com.gwtplatform.mvp.client.UiHandlers;

/**
 * Calls the person view makes back into its presenter.
 */
public interface PersonEditorUiHandlers extends UiHandlers {

    /**
     * Fills the form from themoviedb.org by the person's IMDb id, e.g. "nm0000151".
     */
    void getImportData(String imdbId);
}
