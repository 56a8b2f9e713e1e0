/*
 * Supplies empty bodies for the five BusListenerService callbacks, so each message received is
 * ignored unless an extending class overrides the matching method. It carries no Spring
 * annotation, so it becomes a bean only through an annotated subclass or explicit registration.
 */
package ru.elrinex.middleware.bus.service;

import ru.elrinex.middleware.bus.api.BusListenerService;
import ru.elrinex.middleware.bus.api.message.search.ChannelEpgVersion;
import ru.elrinex.middleware.bus.api.message.search.ChannelsData;
import ru.elrinex.middleware.bus.api.message.search.SearchContent;
import ru.elrinex.middleware.bus.api.message.search.SearchContentDelete;
import ru.elrinex.middleware.bus.api.message.search.VodContentRequest;

public class AbstractBusListenerService implements BusListenerService {


    @Override
    public void onTariffHashMessage(ChannelsData message) {

    }

    @Override
    public void onChannelWithEpgVersion(ChannelEpgVersion message) {

    }

    @Override
    public void on(SearchContentDelete message) {

    }

    @Override
    public void on(SearchContent message) {

    }

    @Override
    public void on(VodContentRequest message) {

    }
}
