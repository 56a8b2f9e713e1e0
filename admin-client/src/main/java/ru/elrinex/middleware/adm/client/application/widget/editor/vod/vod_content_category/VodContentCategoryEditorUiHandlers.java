package ru.elrinex.middleware.adm.client.application.widget.editor.vod.vod_content_category;

import com.gwtplatform.mvp.client.UiHandlers;

/**
 * Calls the category view makes back into its presenter; it needs none beyond saving, which the
 * editor's own buttons do.
 */
public interface VodContentCategoryEditorUiHandlers extends UiHandlers {
}
