/*
 * Starts and stops the two RabbitMQ listener containers by looking each one up by id in Spring
 * AMQP's endpoint registry, and is active only under the bus profile. Both listeners are declared
 * with autoStartup false, so no queue is consumed until the matching start method runs.
 */
package ru.elrinex.middleware.bus.service;

import org.springframework.amqp.rabbit.listener.RabbitListenerEndpointRegistry;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.bus.api.BusManageService;

@Profile("bus")
@Service
public class BusManageServiceImpl implements BusManageService {
    public static final String DATA_LISTENER = "dataListener";
    public static final String NOTIFY_LISTENER = "notifyListener";

    private final RabbitListenerEndpointRegistry rabbitListenerEndpointRegistry;

    @Autowired
    public BusManageServiceImpl(RabbitListenerEndpointRegistry rabbitListenerEndpointRegistry) {
        this.rabbitListenerEndpointRegistry = rabbitListenerEndpointRegistry;
    }

    @Override
    public void startNotifyListener() {
        rabbitListenerEndpointRegistry.getListenerContainer(NOTIFY_LISTENER).start();
    }

    public void stopNotifyListener() {
        rabbitListenerEndpointRegistry.getListenerContainer(NOTIFY_LISTENER).stop();
    }

    @Override
    public void startDataListener() {
        rabbitListenerEndpointRegistry.getListenerContainer(DATA_LISTENER).start();
    }

    public void stopDataListener() {
        rabbitListenerEndpointRegistry.getListenerContainer(DATA_LISTENER).stop();
    }
}
