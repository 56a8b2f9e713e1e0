/*
 * Per-channel queue settings: base names for the exchange and queue, notify routes, and three
 * numeric queue limits with built-in defaults. The name getters prepend the owning
 * AppBusProperties prefix on every call, so a prefix bound after construction still applies.
 */
package ru.elrinex.middleware.bus.config;

import java.util.List;

public class QueueConfig {

    /**
     * Defaults for the values BusConfig passes as x-max-length, x-message-ttl and x-expires; the
     * last two are milliseconds, so 10000 is 10 s and 20000 is 20 s.
     */
    private static final int MAX_LENGTH = 50;
    private static final int MESSAGE_TTL = 10000;
    private static final int QUEUE_TTL = 20000;

    private final AppBusProperties appBusProperties;

    private String exchangeName;
    private String queueName;
    private List<String> routes;
    private int queueMaxLength = MAX_LENGTH;
    private int queueMessageTtl = MESSAGE_TTL;
    private int queueExpires = QUEUE_TTL;

    public QueueConfig(AppBusProperties appBusProperties) {
        this.appBusProperties = appBusProperties;
    }

    public String getExchangeName() {
        // Plain concatenation: prefix dev. and name notify give dev.notify; a null part becomes
        // the text null.
        return appBusProperties.getPrefix() + exchangeName;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public String getQueueName() {
        return appBusProperties.getPrefix() + queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    /**
     * Null until configured. BusConfig binds every entry; it needs at least one.
     */
    public List<String> getRoutes() {
        return routes;
    }

    public void setRoutes(List<String> routes) {
        this.routes = routes;
    }

    public int getQueueMaxLength() {
        return queueMaxLength;
    }

    public void setQueueMaxLength(int queueMaxLength) {
        this.queueMaxLength = queueMaxLength;
    }

    public int getQueueMessageTtl() {
        return queueMessageTtl;
    }

    public void setQueueMessageTtl(int queueMessageTtl) {
        this.queueMessageTtl = queueMessageTtl;
    }

    public int getQueueExpires() {
        return queueExpires;
    }

    public void setQueueExpires(int queueExpires) {
        this.queueExpires = queueExpires;
    }
}
