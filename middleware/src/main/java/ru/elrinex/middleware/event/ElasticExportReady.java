/*
 * Data-free signal event whose source is a fixed string.
 */
package ru.elrinex.middleware.event;

import org.springframework.context.ApplicationEvent;

public class ElasticExportReady extends ApplicationEvent {

	public ElasticExportReady() {
		super("ElasticExportReady");
	}
}
