package ru.elrinex.middleware.adm.client.application.widget.editor.admin;

import com.gwtplatform.mvp.client.UiHandlers;

/**
 * The admin view makes no calls back into its presenter; the presenter reads the PIN from it.
 */
public interface AdminEditorUiHandlers extends UiHandlers {
}
