/*
 * Spring Boot binds network.* keys into this holder; it only stores the proxy list for other code
 * to consult.
 */
package ru.elrinex.middleware.config.property;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * network.trusted-proxies: addresses of the proxies whose X-Real-IP header is believed; empty by
 * default.
 */
@ConfigurationProperties(prefix = "network")
public class NetworkConfigurationProperties {
    /**
     * An empty, mutable list until bound, so readers get null only if a setter passes it.
     */
    private List<String> trustedProxies = new ArrayList<>();

    public List<String> getTrustedProxies() {
        return trustedProxies;
    }

    public void setTrustedProxies(List<String> trustedProxies) {
        this.trustedProxies = trustedProxies;
    }
}
