/*
 * Answers three run-time switches taken from configuration: whether shared caches use Redis,
 * whether device web sockets go through RabbitMQ, and whether this node runs scheduled jobs. The
 * cache type and service role are read from ApplicationConfigProperties and compared without
 * regard to case on every call. The web socket flag is injected once from rabbitmq.ws.enabled.
 */
package ru.elrinex.middleware.services;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.config.property.ApplicationConfigProperties;

/**
 * Switches read at run time: which outside hosts this node uses and whether it runs the periodic
 * jobs. They come from the application settings, so they are fixed while the node runs.
 */
@Service
public class StatusService {

    /**
     * The tms.service.role of the node that runs scheduled operations (CAS retries, index
     * cleanup...); nodes with another role only serve requests.
     */
    public static final String MAIN_SERVICE_ROLE = "main";

    private final ApplicationConfigProperties applicationConfigProperties;

    /**
     * An unset property leaves the flag false, so the in-process broker is used.
     */
    @Value("${rabbitmq.ws.enabled:false}")
    private boolean rabbitMQEnabledForWebSocket;

    @Autowired
    public StatusService(ApplicationConfigProperties applicationConfigProperties) {
        this.applicationConfigProperties = applicationConfigProperties;
    }

    /**
     * True when spring.cache.type is redis, so the shared caches live in Redis.
     */
    public boolean isRedisEnabled() {
        // Calling equalsIgnoreCase on the literal makes a null cache type give false instead of
        // throwing, and "REDIS" also counts.
        return "redis".equalsIgnoreCase(applicationConfigProperties.getSpringCacheType());
    }

    /**
     * True when rabbitmq.ws.enabled is set: device websockets then go through the RabbitMQ STOMP
     * relay (rabbitmq.ws.*) instead of the in-process broker.
     */
    public boolean isRabbitMQEnabledForWebSocket() {
        return rabbitMQEnabledForWebSocket;
    }

    /**
     * True on the node whose tms.service.role is MAIN_SERVICE_ROLE.
     */
    public boolean isScheduleOperationEnabled() {
        // A node with no role set gives false, so it never runs the scheduled jobs.
        return MAIN_SERVICE_ROLE.equalsIgnoreCase(applicationConfigProperties.getTmsServiceRole());
    }
}
