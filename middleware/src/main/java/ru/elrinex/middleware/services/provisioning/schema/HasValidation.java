/*
 * Lets each section or trait report whether it has anything to write.
 */
package ru.elrinex.middleware.services.provisioning.schema;

/**
 * A scheme element that is written only when it holds a usable value.
 */
public interface HasValidation {
    boolean isValid();
}
