/*
 * Stateless static helpers built on Spring's reflection utilities and Hibernate unproxying. Field
 * lookup and direct reads come from findField; getter and setter calls go through the
 * public-method lookups below. merge uses the same lookups to decide which fields the admin UI
 * sends in JSON.
 */
package ru.elrinex.middleware.util;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.hibernate.Hibernate;
import org.springframework.util.ClassUtils;
import org.springframework.util.StringUtils;

/**
 * Field and bean-property access by reflection for the generic CRUD controllers and events.
 * Fields are looked up in the class and its superclasses; getters and setters must be public.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * The field of that name, or null when the class has none.
     */
    public static Field getField(String fieldName, Class<?> clazz) {
        // Searches superclasses too; the class passed in decides where the search starts, not the
        // target object.
        return org.springframework.util.ReflectionUtils.findField(clazz, fieldName);
    }

    /**
     * The field's value read directly (not through a getter); null when the class has no such
     * field.
     */
    public static Object getFieldValue(String fieldName, Class<?> clazz, Object target) {
        Field field = getField(fieldName, clazz);
        if (field == null) {
            return null;
        }
        org.springframework.util.ReflectionUtils.makeAccessible(field);
        // Reads the raw field even when it is private, bypassing any getter logic.
        return org.springframework.util.ReflectionUtils.getField(field, target);
    }

    /**
     * Calls the field's getter (getX, or isX for booleans).
     */
    public static Object invokeGetMethod(Field field, Object target) {
        // Looked up on the target's runtime class, so getters declared in subclasses are found.
        Method getter = findGetter(target.getClass(), field);
        if (getter == null) {
            throw new IllegalArgumentException("No getter for " + field);
        }
        return org.springframework.util.ReflectionUtils.invokeMethod(getter, target);
    }

    /**
     * Calls the field's one-argument setter setX with the given argument.
     */
    public static void invokeSetMethod(Field field, Object target, Object... args) {
        Method setter = findSetter(target.getClass(), field);
        if (setter == null) {
            throw new IllegalArgumentException("No setter for " + field);
        }
        org.springframework.util.ReflectionUtils.invokeMethod(setter, target, args);
    }

    /**
     * Prepares an edited entity as sent by the admin UI for saving over its persisted version,
     * and returns it. The UI sends the whole entity, so its values stand, cleared ones included;
     * only the fields that never travel in JSON are taken over from the persisted entity: those
     * marked @JsonIgnore (passwords, roles, server-managed collections...) and those with neither
     * a public getter nor a public setter. Saving the result (JPA merge) then writes the edit
     * without losing them.
     */
    public static <T> T merge(T existing, T incoming) {
        // Unproxied so the field reads below see the loaded entity's state, not the fields of an
        // uninitialised proxy.
        Object persisted = Hibernate.unproxy(existing);
        // Walks the incoming class chain up to Object, covering inherited fields.
        for (Class<?> clazz = incoming.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            // Skips levels that the persisted object does not have, e.g. when the incoming object
            // is a subclass of it.
            if (!clazz.isInstance(persisted)) {
                continue;
            }
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Final fields cannot be set, and static fields are not per entity.
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || isSentInJson(clazz, field)) {
                    continue;
                }
                org.springframework.util.ReflectionUtils.makeAccessible(field);
                // Overwrites the incoming value with the persisted one.
                org.springframework.util.ReflectionUtils.setField(field, incoming,
                        org.springframework.util.ReflectionUtils.getField(field, persisted));
            }
        }
        return incoming;
    }

    private static boolean isSentInJson(Class<?> clazz, Field field) {
        Method getter = findGetter(clazz, field);
        Method setter = findSetter(clazz, field);
        return !field.isAnnotationPresent(JsonIgnore.class)
                && (getter != null || setter != null)
                && (getter == null || !getter.isAnnotationPresent(JsonIgnore.class))
                && (setter == null || !setter.isAnnotationPresent(JsonIgnore.class));
    }

    private static Method findGetter(Class<?> clazz, Field field) {
        String name = StringUtils.capitalize(field.getName());
        // getMethodIfAvailable only finds public methods.
        Method getter = ClassUtils.getMethodIfAvailable(clazz, "get" + name);
        // isX is tried only for boolean or Boolean fields, and only when no getX exists.
        if (getter == null && (field.getType() == boolean.class || field.getType() == Boolean.class)) {
            getter = ClassUtils.getMethodIfAvailable(clazz, "is" + name);
        }
        return getter;
    }

    /**
     * setX taking the field's type or a type it can be assigned to (boxing included).
     */
    private static Method findSetter(Class<?> clazz, Field field) {
        String name = "set" + StringUtils.capitalize(field.getName());
        // getMethods lists public methods, inherited ones included; the first match found is
        // returned.
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1
                    && ClassUtils.isAssignable(method.getParameterTypes()[0], field.getType())) {
                return method;
            }
        }
        return null;
    }
}
