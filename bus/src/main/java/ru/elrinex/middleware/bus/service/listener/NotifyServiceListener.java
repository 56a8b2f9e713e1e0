/*
 * Consumes the notify queue, the bean named notifyQueue, and forwards each payload to
 * BusListenerService according to its converted type; active only under the bus profile. Its
 * container id notifyListener matches BusManageServiceImpl.NOTIFY_LISTENER and autoStartup is
 * false, so consumption begins only after startNotifyListener runs.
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
import ru.elrinex.middleware.bus.api.message.search.VodContentRequest;

@RabbitListener(id = "notifyListener", queues = "#{@notifyQueue}", autoStartup = "false", containerFactory = "listenerContainerFactory")
@Profile("bus")
@Service
public class NotifyServiceListener {

    private final BusListenerService busListenerService;

    @Autowired
    public NotifyServiceListener(BusListenerService busListenerService) {
        this.busListenerService = busListenerService;
    }

    @RabbitHandler
    public void on(ChannelsData message) {
        busListenerService.onTariffHashMessage(message);
    }

    @RabbitHandler
    public void on(ChannelEpgVersion message) {
        busListenerService.onChannelWithEpgVersion(message);
    }

    /**
     * Only this listener handles VodContentRequest, while the SearchContent types are handled only
     * by the data listener.
     */
    @RabbitHandler
    public void on(VodContentRequest message) {
        busListenerService.on(message);
    }

}
