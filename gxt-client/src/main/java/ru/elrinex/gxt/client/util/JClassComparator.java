/*
 * Tests whether an object's class, or any of its superclasses, matches a given class by canonical
 * name.
 */
package ru.elrinex.gxt.client.util;

public class JClassComparator {
	
	@SuppressWarnings("rawtypes")
	public static boolean compare(Object entity, Class<?> entityClass) {
		Class jclass = entity.getClass();
		// Climbs superclasses until null; interfaces are never checked.
		while(jclass != null) {
			if(jclass.getCanonicalName().equals(entityClass.getCanonicalName())) {
				return true;
			}
			jclass = jclass.getSuperclass();
		}
		return false;
	}
}
