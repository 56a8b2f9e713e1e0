/*
 * Class-level runtime annotation, inherited by subclasses of a marked controller.
 */
package ru.elrinex.gxt.server.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a CRUD controller whose entities the client can reorder; positionPropertyName names the
 * entity's integer position field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface Orderable {

    /**
     * Required, with no default; it must give the exact property name.
     */
    String positionPropertyName();
}
