/*
 * Unchecked exception for a lookup that found nothing; the message joins the class's simple name
 * and the id, e.g. Image and key k1 give "Image with id k1 not found".
 */
package ru.elrinex.gxt.shared.dispatch.rest.exception;

/**
 * No entity of the given class has the given id. Plain and Spring-free, so the server maps it to
 * 404 Not Found itself.
 */
public class EntityNotFoundException extends RuntimeException {

    public EntityNotFoundException(Class<?> entityClass, Object id) {
        super(entityClass.getSimpleName() + " with id " + id + " not found");
    }
}
