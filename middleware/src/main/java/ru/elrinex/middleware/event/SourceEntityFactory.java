/*
 * Builds a SourceEntity from any object by reading its field named id through ReflectionUtils and
 * pairing that value with the object's runtime class.
 */
package ru.elrinex.middleware.event;

import java.util.Objects;

import ru.elrinex.middleware.util.ReflectionUtils;

public class SourceEntityFactory {

	public static SourceEntity sourceOf(Object entity) {
		Objects.requireNonNull(entity, "Entity must be not null.");
		Class<?> clazz = entity.getClass();
		Object id = ReflectionUtils.getFieldValue("id", clazz, entity);
		Objects.requireNonNull(entity, "Entity ID must be not null in " + entity);
		return new SourceEntity((Number)id, clazz);
	}
}
