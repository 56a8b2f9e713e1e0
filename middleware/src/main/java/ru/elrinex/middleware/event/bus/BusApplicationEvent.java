/*
 * Generic Spring event whose source is also its payload, which getPayload returns typed, so no
 * cast is needed.
 */
package ru.elrinex.middleware.event.bus;

import org.springframework.context.ApplicationEvent;

public abstract class BusApplicationEvent<T> extends ApplicationEvent {

    private final T payload;

    public BusApplicationEvent(T source) {
        super(source);
        this.payload = source;
    }

    public T getPayload() {
        return payload;
    }
}
