/*
 * Announces that one entity was selected, delivering it to EntitySelectedHandler instances through
 * a GWT event bus. Components that offer selection listeners implement HasEntitySelectHandlers,
 * fire builds the event on a given HasHandlers source, and dispatch calls onEntitySelected. As
 * with the modified event, one lazily created Type key is shared by all entity types.
 */
package ru.elrinex.gxt.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HasHandlers;
import com.google.web.bindery.event.shared.HandlerRegistration;

public class EntitySelectedEvent<T> extends GwtEvent<EntitySelectedEvent.EntitySelectedHandler<T>> {

    public interface EntitySelectedHandler<T> extends EventHandler {
        void onEntitySelected(EntitySelectedEvent<T> event);
    }

    /**
     * The returned registration is what a caller uses to detach its handler later.
     */
    public interface HasEntitySelectHandlers<T> {
        HandlerRegistration addEntitySelectHandler(EntitySelectedHandler<T> entitySelectedHandler);
    }

    private static Type<EntitySelectedEvent.EntitySelectedHandler<?>> TYPE;

    private T entity;

    public EntitySelectedEvent(T entity) {
        super();
        this.entity = entity;
    }

    public T getEntity() {
        return entity;
    }

    @Override
    public Type<EntitySelectedHandler<T>> getAssociatedType() {
        // The raw cast maps the wildcard Type onto this T, so handlers registered via getType()
        // match at dispatch.
        return (Type<EntitySelectedEvent.EntitySelectedHandler<T>>)(Type)getType();
    }

    public static Type<EntitySelectedEvent.EntitySelectedHandler<?>> getType() {
        if(TYPE == null) {
            TYPE = new Type<>();
        }
        return TYPE;
    }

    @Override
    protected void dispatch(EntitySelectedHandler<T> handler) {
        handler.onEntitySelected(this);
    }

    /**
     * Wraps the entity, which may be null, in a new event and passes it to the source's fireEvent,
     * which delivers it to handlers registered under getType().
     */
    public static <T> void fire(HasHandlers source, T entityObject) {
        if(getType() != null) {
            source.fireEvent(new EntitySelectedEvent<>(entityObject));
        }
    }

    @Override
    public String toString() {
        return "EntitySelectedEvent{" +
            ", entity=" + entity +
            '}';
    }
}
