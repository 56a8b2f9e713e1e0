/*
 * Contract for events that expose the SourceEntity they were raised for.
 */
package ru.elrinex.middleware.event;

public interface ElasticIndexUpdateEvent {

	SourceEntity getSource();
}
