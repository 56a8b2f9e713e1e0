/*
 * Jackson-bound answer holding a token and the current version reported by the update server.
 */
package ru.elrinex.middleware.api.admin.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the vendor's update server to the system info request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SuccessResponse {
    private String token;
    private String currentVersion;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }
}
