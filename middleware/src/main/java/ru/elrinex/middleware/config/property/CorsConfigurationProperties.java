/*
 * Spring Boot fills this holder through its setters when the cors.* keys are bound; the field
 * initializers are the values that remain when a key is absent.
 */
package ru.elrinex.middleware.config.property;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * CORS for the admin REST API: cors.allowed-origins (a list; empty by default, so only same-origin
 * calls pass) and cors.allow-credentials (true by default).
 */
@ConfigurationProperties(prefix = "cors")
public class CorsConfigurationProperties {
    /**
     * Starts as an empty, mutable list, so readers never see null unless a setter passes one.
     */
    private List<String> allowedOrigins = new ArrayList<>();
    /**
     * Boxed Boolean, so getAllowCredentials returns null only when null was set.
     */
    private Boolean allowCredentials = true;

    public List<String> getAllowedOrigins() {
        return allowedOrigins;
    }

    public void setAllowedOrigins(List<String> allowedOrigins) {
        this.allowedOrigins = allowedOrigins;
    }

    public Boolean getAllowCredentials() {
        return allowCredentials;
    }

    public void setAllowCredentials(Boolean allowCredentials) {
        this.allowCredentials = allowCredentials;
    }
}
