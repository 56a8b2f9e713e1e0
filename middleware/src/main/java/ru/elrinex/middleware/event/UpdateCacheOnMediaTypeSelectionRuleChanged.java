/*
 * Entity event holding nothing beyond its SourceEntity.
 */
package ru.elrinex.middleware.event;

public class UpdateCacheOnMediaTypeSelectionRuleChanged extends EntityApplicationEvent {

	public UpdateCacheOnMediaTypeSelectionRuleChanged(SourceEntity source) {
		super(source);
	}
}
