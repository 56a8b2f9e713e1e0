/*
 * Marker annotation with CLASS retention: it stays in class files but cannot be read by reflection
 * at run time. That suffices because the GWT compiler matches it by its simple name.
 */
package ru.elrinex.middleware.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The GWT compiler leaves out any member carrying an annotation of this simple name. Used on the
 * server-only helpers of the admin REST interfaces: GWTP's rest dispatch would otherwise try to
 * make a REST call of every method of a resource interface, static ones included.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
public @interface GwtIncompatible {
    // Free text that defaults to empty; nothing in this code reads it.
    String value() default "";
}
