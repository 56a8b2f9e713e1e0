/*
 * Carries a created, updated or deleted notice about one entity through a GWT event bus, tagged
 * with whether the change came from a remote or a local source. Callers fire it through fireLocal
 * or fireRemote on any HasHandlers. The bus matches registered handlers by a single lazily created
 * Type, and dispatch then calls onEntityModified with the event, whose getters expose source,
 * action and entity.
 */
package ru.elrinex.gxt.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HasHandlers;

public class EntityModifiedEvent<T> extends GwtEvent<EntityModifiedEvent.EntityModifiedHandler<T>> {

    public interface EntityModifiedHandler<T> extends EventHandler {
        void onEntityModified(EntityModifiedEvent<T> event);
    }

    public enum SourceType {
        REMOTE, LOCAL
    }

    public enum Action {
        CREATED, UPDATED, DELETED
    }

    /**
     * One Type instance serves every T, so a handler registered through getType receives these
     * events whatever entity class they carry; it is created on the first getType call.
     */
    private static Type<EntityModifiedEvent.EntityModifiedHandler<?>> TYPE;

    private SourceType sourceType;
    private Action action;
    private T entity;

    public EntityModifiedEvent(SourceType sourceType, Action action, T entity) {
        super();

        this.sourceType = sourceType;
        this.action = action;
        this.entity = entity;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public Action getAction() {
        return action;
    }

    public T getEntity() {
        return entity;
    }

    @Override
    public Type<EntityModifiedHandler<T>> getAssociatedType() {
        // The raw cast maps the wildcard Type onto this event's T, so registration via getType()
        // and dispatch resolve to the same key.
        return (Type<EntityModifiedEvent.EntityModifiedHandler<T>>)(Type)getType();
    }

    public static Type<EntityModifiedEvent.EntityModifiedHandler<?>> getType() {
        if(TYPE == null) {
            TYPE = new Type<>();
        }
        return TYPE;
    }

    @Override
    protected void dispatch(EntityModifiedHandler<T> handler) {
        handler.onEntityModified(this);
    }


    public static <T> void fireLocal(HasHandlers source, Action action, T entityObject) {
        // Calling getType here also creates the shared Type before the event is fired.
        if(getType() != null) {
            source.fireEvent(new EntityModifiedEvent<>(SourceType.LOCAL, action, entityObject));
        }
    }

    public static <T> void fireRemote(HasHandlers source, Action action, T entityObject) {
        if(getType() != null) {
            source.fireEvent(new EntityModifiedEvent<>(SourceType.REMOTE, action, entityObject));
        }
    }

    @Override
    public String toString() {
        // The text shows action and entity; the source type is not included.
        return "EntityModifiedEvent{" +
            "action=" + action +
            ", entity=" + entity +
            '}';
    }
}
