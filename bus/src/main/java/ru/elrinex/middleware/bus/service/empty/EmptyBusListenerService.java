/*
 * Stands in for the message handler when the bus profile is off, logging each callback's name at
 * trace level and otherwise discarding the message. The RabbitMQ listeners that call
 * BusListenerService are registered only under the bus profile, so in this mode these methods run
 * only if other code calls them directly.
 */
package ru.elrinex.middleware.bus.service.empty;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.bus.api.BusListenerService;
import ru.elrinex.middleware.bus.api.message.search.ChannelEpgVersion;
import ru.elrinex.middleware.bus.api.message.search.ChannelsData;
import ru.elrinex.middleware.bus.api.message.search.SearchContent;
import ru.elrinex.middleware.bus.api.message.search.SearchContentDelete;
import ru.elrinex.middleware.bus.api.message.search.VodContentRequest;

@Profile("!bus")
@Service
public class EmptyBusListenerService implements BusListenerService {

    /**
     * These messages appear only when this logger's level is set to trace.
     */
    private static final Logger logger = LogManager.getLogger(EmptyBusListenerService.class);

    @Override
    public void onTariffHashMessage(ChannelsData message) {
        logger.trace("onTariffHashMessage");
    }

    @Override
    public void onChannelWithEpgVersion(ChannelEpgVersion message) {
        logger.trace("onChannelWithEpgVersion");
    }

    @Override
    public void on(SearchContentDelete message) {
        logger.trace("on SearchContentDelete");
    }

    @Override
    public void on(SearchContent message) {
        logger.trace("on SearchContent");
    }

    @Override
    public void on(VodContentRequest message) {
        logger.trace("on VodContentRequest");
    }
}
