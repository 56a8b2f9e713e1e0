/*
 * GWT event carrying a Provider. Handlers register under TYPE, and dispatch calls
 * onProviderChanged with the event itself.
 */
package ru.elrinex.middleware.adm.client.application.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import ru.elrinex.middleware.model.Provider;

/**
 * A saved provider was loaded into the provider editor (on open and after each save). The widgets
 * of the editor that work per provider, such as the key pair list, follow it.
 */
public class ProviderChangedEvent extends GwtEvent<ProviderChangedEvent.ProviderChangedHandler> {

    /**
     * One type shared by every instance; getType and getAssociatedType both return it, so a
     * handler added under either receives every fired event.
     */
    public static final Type<ProviderChangedHandler> TYPE = new Type<>();

    public interface ProviderChangedHandler extends EventHandler {
        void onProviderChanged(ProviderChangedEvent event);
    }

    /**
     * Set once at construction and passed on as given; the event does not check it for null.
     */
    private final Provider provider;

    public ProviderChangedEvent(Provider provider) {
        this.provider = provider;
    }

    public static Type<ProviderChangedHandler> getType() {
        return TYPE;
    }

    public Provider getProvider() {
        return provider;
    }

    @Override
    public Type<ProviderChangedHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(ProviderChangedHandler handler) {
        handler.onProviderChanged(this);
    }
}
