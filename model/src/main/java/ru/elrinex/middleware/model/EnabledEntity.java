/*
 * A contract for entities that expose an on/off flag through isEnabled alone.
 */
package ru.elrinex.middleware.model;

/**
 * An entity that can be switched off. Disabled entities are left out of the search export.
 */
public interface EnabledEntity {
    boolean isEnabled();
}
