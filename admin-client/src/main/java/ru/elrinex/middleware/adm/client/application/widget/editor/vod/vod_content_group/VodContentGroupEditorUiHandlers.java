package ru.elrinex.middleware.adm.client.application.widget.editor.vod.vod_content_group;

import com.gwtplatform.mvp.client.UiHandlers;

/**
 * Calls the group view makes back into its presenter; it needs none beyond saving, which the
 * editor's own buttons do.
 */
public interface VodContentGroupEditorUiHandlers extends UiHandlers {
}
