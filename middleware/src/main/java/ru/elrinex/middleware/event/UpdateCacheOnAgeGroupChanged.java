/*
 * Entity event carrying only the SourceEntity it was built with.
 */
package ru.elrinex.middleware.event;

public class UpdateCacheOnAgeGroupChanged extends EntityApplicationEvent {

	public UpdateCacheOnAgeGroupChanged(SourceEntity sourceEntity) {
		super(sourceEntity);
	}
}
