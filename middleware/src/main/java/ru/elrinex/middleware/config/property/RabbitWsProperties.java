/*
 * Holds the connection settings of the STOMP relay, bound by Spring Boot from rabbitmq.ws.* keys;
 * the field initializers are the values used when a key is absent.
 */
package ru.elrinex.middleware.config.property;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * The RabbitMQ STOMP relay of the device websocket: rabbitmq.ws.{host,port,username,password},
 * by default the local broker's STOMP plugin as guest.
 */
@ConfigurationProperties(prefix = "rabbitmq.ws")
public class RabbitWsProperties {
    private String host = "localhost";
    /**
     * 61613 is the standard STOMP port, the one RabbitMQ's STOMP plugin listens on by default.
     */
    private int port = 61613;
    /**
     * guest/guest is the broker's built-in account, which RabbitMQ admits only from localhost by
     * default, so a remote host needs both set.
     */
    private String username = "guest";
    private String password = "guest";

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
