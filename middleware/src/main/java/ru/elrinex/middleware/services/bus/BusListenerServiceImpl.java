/*
 * Bridges messages arriving from the message bus into the Spring application context. Each bus
 * callback wraps its message in a matching application event and publishes it, so the listeners
 * for that event type do the work and this class adds no handling of its own.
 */
package ru.elrinex.middleware.services.bus;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.bus.api.BusListenerService;
import ru.elrinex.middleware.bus.api.message.search.ChannelEpgVersion;
import ru.elrinex.middleware.bus.api.message.search.VodContentRequest;
import ru.elrinex.middleware.bus.service.AbstractBusListenerService;
import ru.elrinex.middleware.event.bus.ChannelEpgVersionRequestEvent;
import ru.elrinex.middleware.event.bus.VodContentRequestEvent;

/**
 * The bean is created only when the "test" profile is not active.
 */
@Profile("!test")
@Service
public class BusListenerServiceImpl extends AbstractBusListenerService implements BusListenerService {

	private final ApplicationEventPublisher applicationEventPublisher;

	@Autowired
	public BusListenerServiceImpl(ApplicationEventPublisher applicationEventPublisher) {
		this.applicationEventPublisher = applicationEventPublisher;
	}

	@Override
	public void onChannelWithEpgVersion(ChannelEpgVersion message) {

		// Publishing hands the message to whatever listeners are registered for
		// ChannelEpgVersionRequestEvent; the VOD callback below follows the same pattern with its
		// own event type.
		applicationEventPublisher.publishEvent(new ChannelEpgVersionRequestEvent(message));
	}

	@Override
	public void on(VodContentRequest message) {
		applicationEventPublisher.publishEvent(new VodContentRequestEvent(message));
	}

}
