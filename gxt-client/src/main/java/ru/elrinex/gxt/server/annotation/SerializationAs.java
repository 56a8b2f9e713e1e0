/*
 * Method-level runtime annotation naming which view class of the controller's JsonViewCrudInfo
 * applies.
 */
package ru.elrinex.gxt.server.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Which of the controller's JSON views (see {@link JsonViewCrudInfo}) the method's result is
 * written with.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SerializationAs {

    /**
     * Required, with no default mode.
     */
    SerializationMode value();

    enum SerializationMode {
        /** listClass: the lighter view for pages of entities. */
        LIST,
        /** detailedClass: the full view for one entity. */
        DETAILED
    }
}
