/*
 * Common view of a change event for CAS notification: a list of resource ids of type T plus the
 * name of their resource kind.
 */
package ru.elrinex.middleware.event.cas;

import java.util.List;

/**
 * An event that CAS servers must be told about: the ids of the changed resources and the name of
 * their kind ("user", "content").
 */
public interface CasUpdateEvent<T> {

    List<T> getResourceIds();

    String getResourceName();
}
