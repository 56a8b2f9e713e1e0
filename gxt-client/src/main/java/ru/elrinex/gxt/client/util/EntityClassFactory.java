/*
 * Contract for a factory that returns an object typed as the given class.
 */
package ru.elrinex.gxt.client.util;

public interface EntityClassFactory {
	
	public <T> T create(Class<T> entityClass);
	
}
