/*
 * Entity event whose only payload is the SourceEntity given to the constructor.
 */
package ru.elrinex.middleware.event;

public class DvrServerChanged extends EntityApplicationEvent {

	public DvrServerChanged(SourceEntity sourceEntity) {
		super(sourceEntity);
	}
}
