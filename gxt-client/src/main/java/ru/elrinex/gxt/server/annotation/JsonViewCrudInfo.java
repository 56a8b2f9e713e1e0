/*
 * Class-level runtime annotation; @Inherited lets a controller subclass pick it up from its
 * superclass, but not from interfaces.
 */
package ru.elrinex.gxt.server.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Jackson view classes of a CRUD controller, chosen per method by {@link SerializationAs}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface JsonViewCrudInfo {

    /**
     * Required, with no default, so every use must name the detailed view class.
     */
    Class<?> detailedClass();

    /**
     * The default Object.class view leaves out every property that has a @JsonView.
     */
    Class<?> listClass() default Object.class;
}
