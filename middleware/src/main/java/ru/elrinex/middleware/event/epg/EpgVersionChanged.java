/*
 * Spring ApplicationEvent that, unlike the entity events, has no SourceEntity and carries only an
 * int version.
 */
package ru.elrinex.middleware.event.epg;

import org.springframework.context.ApplicationEvent;

/**
 * Изменилась версия ЭПГ
 */
@SuppressWarnings("unused")
public class EpgVersionChanged extends ApplicationEvent {
	private final int epgVersion;

	public EpgVersionChanged(int epgVersion) {
		// The version, boxed to Integer, becomes the event source, which Spring requires to be
		// non-null.
		super(epgVersion);
		this.epgVersion = epgVersion;
	}

	public int getEpgVersion() {
		return epgVersion;
	}
}
