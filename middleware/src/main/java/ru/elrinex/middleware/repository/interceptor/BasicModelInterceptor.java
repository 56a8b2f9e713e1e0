/*
 * Base class for per-entity Hibernate hook delegates. The hooks only log at trace level unless a
 * subclass overrides them. hasChanged lets a subclass react only when one of the property names it
 * put in eventProperties differs between Hibernate's previous and current state arrays. Both state
 * arrays are indexed in parallel with propertyNames, and values are found by a linear name search.
 */
package ru.elrinex.middleware.repository.interceptor;

import java.util.Date;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.collection.spi.PersistentCollection;

/**
 * Base of the per-entity delegates that GeneralHibernateInterceptor calls. Each delegate is a
 * Spring bean that publishes itself through setInterceptor() and overrides the hooks it needs.
 *
 * @param <T> entity type
 */
public abstract class BasicModelInterceptor<T> {

    /**
     * A single logger for the base class, so trace and warn lines from every subclass appear under
     * BasicModelInterceptor.
     */
    private static final Logger logger = LogManager.getLogger(BasicModelInterceptor.class);

    /**
     * Properties checked by {@link #hasChanged(Object, Object[], Object[], String[])}.
     */
    protected final Set<String> eventProperties = new HashSet<>();

    /**
     * Stores this bean in the subclass's static field, where GeneralHibernateInterceptor finds it.
     */
    public abstract void setInterceptor();

    /**
     * Default only logs; subclasses override the hooks they need.
     */
    public void onInsert(T entity) {
        logger.trace("Inserting {}.", entity);
    }

    public void onFlushDirty(T entity, Object[] currentState, Object[] previousState, String[] propertyNames) {
        logger.trace("Flushing dirty {}.", entity);
    }

    public void onDelete(T entity) {
        logger.trace("Deleting {}.", entity);
    }

    /**
     * Publishes the subclass's cache and notification events; does nothing by default.
     */
    void notifyAndUpdateCache(T entity) {
    }

    /**
     * True when any of {@link #eventProperties} has changed.
     */
    protected boolean hasChanged(T entity, Object[] currentState, Object[] previousState, String[] propertyNames) {
        // Stops at the first changed property. An empty eventProperties set always yields false,
        // so a subclass that adds no names never sees a change.
        for (String propertyName : eventProperties) {
            if (hasChanged(entity, currentState, previousState, propertyNames, propertyName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the property's value differs between the two states. A collection changed in place
     * is the same object in both states, so its dirty flag decides. Without a previous state
     * (an entity that was not loaded in this session) every property counts as changed.
     */
    protected boolean hasChanged(T entity, Object[] currentState, Object[] previousState, String[] propertyNames,
                                 String propertyName) {
        // Returns before any lookup, so a missing previous state counts as changed without
        // consulting propertyNames.
        if (previousState == null) {
            return true;
        }
        // The entity class is passed only so a missing property can be named in the warning.
        Object previous = getPropertyValue(propertyName, previousState, propertyNames, entity.getClass());
        Object current = getPropertyValue(propertyName, currentState, propertyNames, entity.getClass());
        // A collection changed in place is the same object in both states, so equals would report
        // no change; its dirty flag is checked instead.
        if (current instanceof PersistentCollection && ((PersistentCollection) current).isDirty()) {
            return true;
        }
        // Compares instants, because a java.sql.Timestamp and a java.util.Date for the same
        // millisecond are not equal under equals. Example: previous Timestamp at 1000 ms and
        // current Date at 1000 ms gives 1000 == 1000, so unchanged.
        if (previous instanceof Date && current instanceof Date) {
            return ((Date) previous).getTime() != ((Date) current).getTime();
        }
        // Objects.equals treats two nulls as equal and a single null as a change.
        return !Objects.equals(previous, current);
    }

    /**
     * The property's value in the state array, or null when the state is null or the entity has no
     * such property.
     */
    protected Object getPropertyValue(String propertyName, Object[] state, String[] propertyNames, Class<?> entityClass) {
        // A null current state, or null names, yields null for every property, so the comparison
        // then depends only on the other side.
        if (state == null || propertyNames == null) {
            return null;
        }
        // Linear scan; the index in propertyNames is the index in state, which relies on both
        // arrays being in the same order.
        for (int i = 0; i < propertyNames.length; i++) {
            if (propertyNames[i].equals(propertyName)) {
                return state[i];
            }
        }
        // An unknown name gives null for both states, so hasChanged reports no change for it as
        // long as previousState is present.
        logger.warn("Property {} not found in {}.", propertyName, entityClass.getSimpleName());
        return null;
    }
}
