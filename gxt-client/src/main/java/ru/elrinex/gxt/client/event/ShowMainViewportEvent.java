/*
 * Tells handlers that the main viewport should be shown; the event carries no data. Its Type key
 * is created eagerly when the class loads, and getType and getAssociatedType return that same
 * instance.
 */
package ru.elrinex.gxt.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

public class ShowMainViewportEvent extends GwtEvent<ShowMainViewportEvent.ShowMainViewportHandler> {

    public static final Type<ShowMainViewportHandler> TYPE = new Type<>();

    public static Type<ShowMainViewportHandler> getType() {
        return TYPE;
    }

    @Override
    public Type<ShowMainViewportHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(ShowMainViewportHandler handler) {
        handler.onShowMainViewport(this);
    }

    public interface ShowMainViewportHandler extends EventHandler {
        void onShowMainViewport(ShowMainViewportEvent event);
    }
}
