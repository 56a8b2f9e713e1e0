package ru.elrinex.middleware.adm.client.application.widget.editor.vod.vod_content;

import com.gwtplatform.mvp.client.UiHandlers;

import ru.elrinex.middleware.model.vod.VodContentGroup;

/**
 * Calls the content view makes back into its presenter.
 */
public interface VodContentEditorUiHandlers extends UiHandlers {

    /**
     * Fills the form from themoviedb.org by the content's IMDb id.
     *
     * @param id     the id of the content the form shows, null for new content; the answer is
     *               dropped if the form shows another content by then
     * @param imdbId the IMDb id typed in the form, e.g. "tt0111161"
     */
    void getImportData(Integer id, String imdbId);

    /**
     * Opens the group editor on a season or an episode of the series.
     */
    void onEditVodContentGroup(VodContentGroup vodContentGroup);

    /**
     * Opens the group editor on a new group: an episode of the selected season (or of the season
     * of the selected episode), a season when nothing is selected. New content is saved first.
     */
    void onAddVodContentGroup();

    /**
     * Loads the content again from the server; the form loses its unsaved changes.
     */
    void reload();
}
