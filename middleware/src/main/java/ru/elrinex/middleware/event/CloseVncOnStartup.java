/*
 * Entity event with no extra data beyond the SourceEntity it carries.
 */
package ru.elrinex.middleware.event;

public class CloseVncOnStartup extends EntityApplicationEvent {

	public CloseVncOnStartup(SourceEntity sourceEntity) {
		super(sourceEntity);
	}
}
