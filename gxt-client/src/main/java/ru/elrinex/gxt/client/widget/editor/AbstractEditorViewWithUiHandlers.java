/*
 * Combines the editor window view with GWTP UiHandlers storage, so an editor view can call back
 * into its presenter through getUiHandlers.
 */
package ru.elrinex.gxt.client.widget.editor;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.HasUiHandlers;
import com.gwtplatform.mvp.client.UiHandlers;

public abstract class AbstractEditorViewWithUiHandlers<T, ID, C extends UiHandlers> extends AbstractEditorView<T, ID> implements HasUiHandlers<C> {

	/**
	 * Stays null until the presenter calls setUiHandlers.
	 */
	private C uiHandlers;

	public AbstractEditorViewWithUiHandlers(EventBus eventBus, SimpleBeanEditorDriver<T, ? extends AbstractEditorView<T, ID>> driver) {
		super(eventBus, driver);
	}

	public C getUiHandlers() {
		return uiHandlers;
	}

	@Override
	public void setUiHandlers(C uiHandlers) {
		this.uiHandlers = uiHandlers;
	}
}
