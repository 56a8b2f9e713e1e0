/*
 * Adds GWTP UiHandlers storage to WindowView: the presenter injects its handler through
 * setUiHandlers and the view reads it back with getUiHandlers.
 */
package ru.elrinex.gxt.client.widget;

import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.HasUiHandlers;
import com.gwtplatform.mvp.client.UiHandlers;
import com.gwtplatform.mvp.client.view.PopupPositioner;

public abstract class WindowViewWithUiHandlers<C extends UiHandlers> extends WindowView implements HasUiHandlers<C> {
    /**
     * Null until setUiHandlers is called, so view code must not use it during construction.
     */
    private C uiHandlers;

    public WindowViewWithUiHandlers(EventBus eventBus) {
        super(eventBus);
    }

    public WindowViewWithUiHandlers(EventBus eventBus, PopupPositioner positioner) {
        super(eventBus, positioner);
    }

    public C getUiHandlers() {
        return uiHandlers;
    }

    @Override
    public void setUiHandlers(C uiHandlers) {
        this.uiHandlers = uiHandlers;
    }

}
