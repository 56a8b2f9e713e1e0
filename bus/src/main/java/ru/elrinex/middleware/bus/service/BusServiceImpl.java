/*
 * Publishes search and notify messages to RabbitMQ through RabbitTemplate, taking the exchange
 * name from AppBusProperties and the routing key from a Route. Search payloads go to the data
 * exchange and NotifyMessage payloads go to the notify exchange. The template's configured
 * converter turns each payload into a message body. Active only under the bus profile;
 * EmptyBusService takes its place otherwise.
 */
package ru.elrinex.middleware.bus.service;

import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.bus.api.BusService;
import ru.elrinex.middleware.bus.api.message.NotifyMessage;
import ru.elrinex.middleware.bus.api.message.search.SearchContent;
import ru.elrinex.middleware.bus.api.message.search.SearchContentDelete;
import ru.elrinex.middleware.bus.api.routing.Route;
import ru.elrinex.middleware.bus.config.AppBusProperties;

@Profile("bus")
@Service
public class BusServiceImpl implements BusService {
    private final RabbitTemplate rabbitTemplate;
    private final AppBusProperties appBusProperties;

    @Autowired
    public BusServiceImpl(RabbitTemplate rabbitTemplate, AppBusProperties appBusProperties) {
        this.rabbitTemplate = rabbitTemplate;
        this.appBusProperties = appBusProperties;
    }

    @Override
    public void send(SearchContentDelete searchContentDelete) {
        // The caller picks no route for deletes: they always use the searchServicesEpgItem routing
        // key on the data exchange.
        rabbitTemplate.convertAndSend(
                appBusProperties.getData().getExchangeName(),
                Route.searchServicesEpgItem().getRoute(),
                searchContentDelete
        );
    }

    @Override
    public void send(SearchContent searchContent, Route route) {
        rabbitTemplate.convertAndSend(
                appBusProperties.getData().getExchangeName(),
                route.getRoute(),
                searchContent
        );
    }

    @Override
    public void notify(NotifyMessage message, Route route) {
        rabbitTemplate.convertAndSend(
                appBusProperties.getNotify().getExchangeName(),
                route.getRoute(),
                message
        );

    }
}
