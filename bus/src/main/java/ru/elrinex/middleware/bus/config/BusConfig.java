/*
 * Declares the RabbitMQ topology for two channels, plus a listener container factory, under the
 * bus Spring profile only. The notify channel is a durable topic exchange with a capped,
 * self-expiring queue bound once per configured route. Those bindings are split between two fixed
 * Binding beans and one Declarables bean for the rest. The data channel is a durable topic
 * exchange whose queue receives every routing key. Exchange and queue names come from
 * AppBusProperties with the prefix already prepended.
 */
package ru.elrinex.middleware.bus.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Declarable;
import org.springframework.amqp.core.Declarables;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.amqp.rabbit.config.SimpleRabbitListenerContainerFactory;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.boot.autoconfigure.amqp.SimpleRabbitListenerContainerFactoryConfigurer;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Profile("bus")
@Configuration
@EnableConfigurationProperties(AppBusProperties.class)
public class BusConfig {

    /**
     * The factory the listeners name, set up like Boot's own (spring.rabbitmq.listener.simple.*, the
     * default Java serialization of the messages).
     */
    @Bean
    public SimpleRabbitListenerContainerFactory listenerContainerFactory(SimpleRabbitListenerContainerFactoryConfigurer configurer,
                                                                         ConnectionFactory connectionFactory) {
        SimpleRabbitListenerContainerFactory factory = new SimpleRabbitListenerContainerFactory();
        configurer.configure(factory, connectionFactory);
        return factory;
    }

    @Bean
    public TopicExchange notifyExchange(AppBusProperties appBusProperties) {
        // Durable and not auto-deleted, so the exchange survives broker restarts and outlives its
        // last binding.
        return new TopicExchange(appBusProperties.getNotify().getExchangeName(), true, false);
    }

    @Bean
    public Queue notifyQueue(AppBusProperties appBusProperties) {
        Map<String, Object> args = new HashMap<String, Object>();
        // With the defaults the queue holds at most 50 messages, each expiring after 10000 ms, and
        // is deleted after 20000 ms unused; RabbitMQ rejects redeclaring an existing queue whose
        // arguments differ.
        args.put("x-max-length", appBusProperties.getNotify().getQueueMaxLength());
        args.put("x-message-ttl", appBusProperties.getNotify().getQueueMessageTtl());
        args.put("x-expires", appBusProperties.getNotify().getQueueExpires());
        // Durable, not exclusive and not auto-deleted, so removal of an idle queue is left to
        // x-expires.
        return new Queue(appBusProperties.getNotify().getQueueName(), true, false, false, args);
    }

    @Bean
    public Binding notifyExchangeBinding0(TopicExchange notifyExchange, Queue notifyQueue, AppBusProperties appBusProperties) {
        // Needs at least one notify route; a null list throws NullPointerException.
        // Routes past the second are bound by notifyExchangeExtraBindings.
        return BindingBuilder.bind(notifyQueue).to(notifyExchange).with(appBusProperties.getNotify().getRoutes().get(0));
    }

    @Bean
    public Binding notifyExchangeBinding1(TopicExchange notifyExchange, Queue notifyQueue, AppBusProperties appBusProperties) {
        // With a single route this repeats the first binding, which RabbitMQ accepts.
        return BindingBuilder.bind(notifyQueue).to(notifyExchange)
                .with(appBusProperties.getNotify().getRoutes().get(Math.min(1, appBusProperties.getNotify().getRoutes().size() - 1)));
    }

    @Bean
    public Declarables notifyExchangeExtraBindings(TopicExchange notifyExchange, Queue notifyQueue, AppBusProperties appBusProperties) {
        List<Declarable> bindings = new ArrayList<Declarable>();
        // Starts at index 2, after the two fixed bindings; with two routes or fewer the loop does
        // not run and an empty Declarables is returned.
        for (int i = 2; i < appBusProperties.getNotify().getRoutes().size(); i++) {
            bindings.add(BindingBuilder.bind(notifyQueue).to(notifyExchange).with(appBusProperties.getNotify().getRoutes().get(i)));
        }
        return new Declarables(bindings);
    }

    @Bean
    public TopicExchange dataExchange(AppBusProperties appBusProperties) {
        return new TopicExchange(appBusProperties.getData().getExchangeName(), true, false);
    }

    @Bean
    public Queue dataQueue(AppBusProperties appBusProperties) {
        Map<String, Object> args = new HashMap<String, Object>();
        // There is no x-max-length here, so the data config's queueMaxLength is never read.
        args.put("x-message-ttl", appBusProperties.getData().getQueueMessageTtl());
        args.put("x-expires", appBusProperties.getData().getQueueExpires());
        return new Queue(appBusProperties.getData().getQueueName(), true, false, false, args);
    }

    @Bean
    public Binding dataExchangeBinding(TopicExchange dataExchange, Queue dataQueue) {
        // The # pattern matches every routing key, including an empty one, so every message
        // published to the data exchange reaches this queue.
        return BindingBuilder.bind(dataQueue).to(dataExchange).with("#");
    }


}
