/*
 * Holds application settings injected from property placeholders through @Value and exposes them
 * through getters, deriving the HTTP and WebSocket URL schemes from the SSL flag. Only the SSL
 * flag has a default, so every other placeholder must be defined for the bean to be created.
 */
package ru.elrinex.middleware.config.property;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties
public class ApplicationConfigProperties {

    @Value("${websocket.heartbeat-interval.server}")
    Integer SERVER_HEARTBEAT_INTERVAL;

    @Value("${websocket.heartbeat-interval.client}")
    Integer CLIENT_HEARTBEAT_INTERVAL;

    /**
     * Defaults to false when server.ssl.enabled is absent, so both prefix getters fall back to the
     * plain schemes.
     */
    @Value("${server.ssl.enabled:false}")
    boolean SSL_ENABLED;

    /**
     * This and the next field are public with no getter, so callers read them directly.
     */
    @Value("${changeLogFile}")
    public String CHANGE_LOG_FILE_PATH;

    @Value("${spring.liquibase.contexts}")
    public String LIQUIBASE_CONTEXTS;

    @Value("${tms.startup.disabled}")
    private boolean startupDisabled;

    @Value("${app.version}")
    String appVersion;

    @Value("${tms.service.role}")
    String tmsServiceRole;

    @Value("${flussonic.app.secret.key}")
    String flussonicAppSecretKey;

    @Value("${spring.cache.type}")
    String springCacheType;

    public boolean isSslEnabled() {
        return SSL_ENABLED;
    }

    public boolean isStartupDisabled() {
        return startupDisabled;
    }

    public String getHttpProtocolPrefix() {
        return isSslEnabled() ? "https://" : "http://";
    }

    public String getWsProtocolPrefix() {
        return isSslEnabled() ? "wss://" : "ws://";
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getTmsServiceRole() {
        return tmsServiceRole;
    }

    public Integer getServerHeartbeatInterval() {
        return SERVER_HEARTBEAT_INTERVAL;
    }

    public Integer getClientHeartbeatInterval() {
        return CLIENT_HEARTBEAT_INTERVAL;
    }

    public String getFlussonicAppSecretKey() {
        return flussonicAppSecretKey;
    }

    public String getSpringCacheType() {
        return springCacheType;
    }
}
