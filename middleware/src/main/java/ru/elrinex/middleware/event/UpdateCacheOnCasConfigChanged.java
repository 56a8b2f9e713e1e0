/*
 * Entity event whose sole content is the SourceEntity passed in.
 */
package ru.elrinex.middleware.event;

public class UpdateCacheOnCasConfigChanged extends EntityApplicationEvent {

	public UpdateCacheOnCasConfigChanged(SourceEntity sourceEntity) {
		super(sourceEntity);
	}

}
