/*
 * Marker entity event; listeners get only the SourceEntity passed in.
 */
package ru.elrinex.middleware.event;

public class ConfigItemChanged extends EntityApplicationEvent {

	public ConfigItemChanged(SourceEntity sourceEntity) {
		super(sourceEntity);
	}
}
