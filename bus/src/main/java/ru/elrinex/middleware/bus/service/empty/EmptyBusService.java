/*
 * Replaces the RabbitMQ publisher when the bus profile is off: each send or notify call only logs
 * its method name at trace level, and the message is dropped.
 */
package ru.elrinex.middleware.bus.service.empty;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.bus.api.BusService;
import ru.elrinex.middleware.bus.api.message.NotifyMessage;
import ru.elrinex.middleware.bus.api.message.search.SearchContent;
import ru.elrinex.middleware.bus.api.message.search.SearchContentDelete;
import ru.elrinex.middleware.bus.api.routing.Route;

@Profile("!bus")
@Service
public class EmptyBusService implements BusService {
    private static final Logger logger = LogManager.getLogger(EmptyBusListenerService.class);

    /**
     * Runs once when Spring creates the bean, so the warning shows at startup that outgoing bus
     * messages will be discarded.
     */
    public EmptyBusService() {
        logger.warn("Using EmptyBusService");
    }

    @Override
    public void notify(NotifyMessage message, Route route) {
        logger.trace("notify");
    }

    @Override
    public void send(SearchContentDelete searchContentDelete) {
        logger.trace("send");
    }

    @Override
    public void send(SearchContent searchContent, Route route) {
        logger.trace("send");
    }
}
