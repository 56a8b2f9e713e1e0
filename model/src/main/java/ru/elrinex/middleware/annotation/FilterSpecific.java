/*
 * Field annotation kept at run time, so it can be found by reflection when list requests are
 * narrowed to a user's own rows.
 */
package ru.elrinex.middleware.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import ru.elrinex.middleware.model.Role;

/**
 * Marks an entity field (usually the provider link) by which the list requests of a non-global
 * user are narrowed to that user's own rows. Users holding any of excludeRoles see every row.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FilterSpecific {
    /**
     * Empty by default, so then no role is exempt from the narrowing.
     */
    Role[] excludeRoles() default {};
}
