/*
 * Sets up STOMP over WebSocket: one endpoint with a device handshake interceptor, a message
 * broker, a heartbeat scheduler and per-frame-type role rules. Spring calls the overridden
 * register, broker and inbound methods while building the messaging context. The broker is either
 * a RabbitMQ STOMP relay or the in-memory simple broker, depending on StatusService. Heartbeat
 * intervals come from the application properties in both cases, and only the simple broker uses
 * the local scheduler.
 */
package ru.elrinex.middleware.config;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.messaging.simp.SimpMessageType;
import org.springframework.messaging.simp.config.MessageBrokerRegistry;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.security.config.annotation.web.messaging.MessageSecurityMetadataSourceRegistry;
import org.springframework.security.config.annotation.web.socket.AbstractSecurityWebSocketMessageBrokerConfigurer;
import org.springframework.web.socket.config.annotation.EnableWebSocketMessageBroker;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;

import ru.elrinex.middleware.config.property.ApplicationConfigProperties;
import ru.elrinex.middleware.config.property.ExecutorServiceProperties;
import ru.elrinex.middleware.config.property.RabbitWsProperties;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Role;
import ru.elrinex.middleware.security.WebSocketHandshakeInterceptor;
import ru.elrinex.middleware.services.StatusService;
import ru.elrinex.middleware.services.auth.DeviceAuthenticationService;

@Configuration
@EnableWebSocketMessageBroker
public class StompWebSocketConfig extends AbstractSecurityWebSocketMessageBrokerConfigurer {

    private final static Logger logger = LogManager.getLogger(StompWebSocketConfig.class);

    private final WebSocketHandshakeInterceptor webSocketHandshakeInterceptor;

    private final ApplicationConfigProperties applicationConfigProperties;

    private final ExecutorServiceProperties executorServiceProperties;

    private final StatusService statusService;

    private final RabbitWsProperties rabbitWsProperties;

    @Autowired
    public StompWebSocketConfig(ApplicationConfigProperties applicationConfigProperties,
                                ConfigurationService configurationService,
                                DeviceAuthenticationService deviceAuthenticationService,
                                ExecutorServiceProperties executorServiceProperties,
                                StatusService statusService,
                                RabbitWsProperties rabbitWsProperties) {
        this.applicationConfigProperties = applicationConfigProperties;
        this.executorServiceProperties = executorServiceProperties;
        this.statusService = statusService;
        this.rabbitWsProperties = rabbitWsProperties;
        // The interceptor is created here rather than injected, so one instance serves every
        // handshake. The two auth-related services are passed only to it and are not kept as
        // fields.
        webSocketHandshakeInterceptor = new WebSocketHandshakeInterceptor(deviceAuthenticationService, configurationService);
    }

    @Override
    public void registerStompEndpoints(StompEndpointRegistry registry) {
        logger.warn("Registering {}", registry);
        // Origin "*" accepts handshakes from any origin. Each handshake passes through the device
        // interceptor before the session is set up.
        registry.addEndpoint("/tms-websocket")
                .setAllowedOrigins("*")
                .addInterceptors(webSocketHandshakeInterceptor);
        logger.warn("Registered {} on {}", registry, "/tms-websocket");
    }

    @Bean
    ThreadPoolTaskScheduler webSocketHeartbeatTaskScheduler() {
        ThreadPoolTaskScheduler taskScheduler = new ThreadPoolTaskScheduler();
        taskScheduler.setPoolSize(executorServiceProperties.getWebSocketPoolSize());
        taskScheduler.setThreadNamePrefix("heartbeat-scheduler-");
        taskScheduler.afterPropertiesSet();
        return taskScheduler;
    }

    @Override
    public void configureMessageBroker(MessageBrokerRegistry registry) {
        logger.warn("Configuring {}", registry);
        // Frames sent to destinations starting with /tvipapi go to application message handlers,
        // while /ws/tvipapi destinations go to the broker.
        registry.setApplicationDestinationPrefixes("/tvipapi");
        // The flag is read once, while the broker is being configured, so the relay-or-simple
        // choice holds for the whole life of the context.
        if (statusService.isRabbitMQEnabledForWebSocket()) {
            // The relay handles /ws/tvipapi and /user/ destinations. Its system connection to
            // RabbitMQ expects heartbeats at the server interval and sends them at the client
            // interval.
            registry.enableStompBrokerRelay("/ws/tvipapi", "/user/")
                    .setSystemHeartbeatReceiveInterval(applicationConfigProperties.getServerHeartbeatInterval().intValue())
                    .setSystemHeartbeatSendInterval(applicationConfigProperties.getClientHeartbeatInterval().intValue())
                    .setRelayHost(rabbitWsProperties.getHost())
                    .setRelayPort(rabbitWsProperties.getPort())
                    .setClientLogin(rabbitWsProperties.getUsername())
                    .setClientPasscode(rabbitWsProperties.getPassword());
        } else {
            // The array holds the server's send interval followed by the interval it expects from
            // clients. Heartbeats need a scheduler, and calling the @Bean method inside this
            // @Configuration class returns the same singleton scheduler.
            registry.enableSimpleBroker("/ws/tvipapi")
                    .setHeartbeatValue(new long[] {applicationConfigProperties.getServerHeartbeatInterval().intValue(), applicationConfigProperties.getClientHeartbeatInterval().intValue()})
                    .setTaskScheduler(webSocketHeartbeatTaskScheduler());
        }
        logger.warn("Configured {} as {}, {}", registry, "/ws/tvipapi", "/tvipapi");
    }

    @Override
    protected void configureInbound(MessageSecurityMetadataSourceRegistry messages) {
        logger.warn("Configuring inbound {}", messages);
        // Matchers are checked in order, and the first match applies. CONNECT and SUBSCRIBE need
        // DEVICE_UNAUTHORIZED, MESSAGE needs DEVICE_AUTHORIZED, and UNSUBSCRIBE and DISCONNECT are
        // open to everyone. hasRole prepends "ROLE_" to each name.
        messages.simpTypeMatchers(SimpMessageType.CONNECT, SimpMessageType.SUBSCRIBE)
                .hasRole(Role.DEVICE_UNAUTHORIZED.name())
                .simpTypeMatchers(SimpMessageType.MESSAGE).hasRole(Role.DEVICE_AUTHORIZED.name())
                .simpTypeMatchers(SimpMessageType.UNSUBSCRIBE, SimpMessageType.DISCONNECT).permitAll();
        logger.warn("Configured inbound {}", messages);
    }

    @Override
    protected boolean sameOriginDisabled() {
        return true;
    }

}
