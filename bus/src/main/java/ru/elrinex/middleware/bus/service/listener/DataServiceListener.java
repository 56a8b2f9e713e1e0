/*
 * Consumes the data queue and hands each message to BusListenerService, and is active only under
 * the bus profile. The class-level @RabbitListener builds one container, and Spring picks a
 * @RabbitHandler method by the type of the converted payload. The container has the id
 * dataListener and autoStartup false, so nothing is consumed until
 * BusManageServiceImpl.startDataListener starts it. The queue is the bean named dataQueue.
 */
package ru.elrinex.middleware.bus.service.listener;

import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.bus.api.BusListenerService;
import ru.elrinex.middleware.bus.api.message.search.ChannelEpgVersion;
import ru.elrinex.middleware.bus.api.message.search.ChannelsData;
import ru.elrinex.middleware.bus.api.message.search.SearchContent;
import ru.elrinex.middleware.bus.api.message.search.SearchContentDelete;

@RabbitListener(id = "dataListener", queues = "#{@dataQueue}", autoStartup = "false", containerFactory = "listenerContainerFactory")
@Profile("bus")
@Service
public class DataServiceListener {

    private final BusListenerService busListenerService;

    @Autowired
    public DataServiceListener(BusListenerService busListenerService) {
        this.busListenerService = busListenerService;
    }

    /**
     * ChannelsData is forwarded to onTariffHashMessage, the same handler the notify listener uses.
     */
    @RabbitHandler
    public void on(ChannelsData message) {
        busListenerService.onTariffHashMessage(message);
    }

    @RabbitHandler
    public void on(ChannelEpgVersion message) {
        busListenerService.onChannelWithEpgVersion(message);
    }

    @RabbitHandler
    public void on(SearchContentDelete message) {
        busListenerService.on(message);
    }

    @RabbitHandler
    public void on(SearchContent message) {
        busListenerService.on(message);
    }
}
