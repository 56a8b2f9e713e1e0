/*
 * Top-level bean of the system info that is encrypted and sent to the update server. It nests one
 * ProviderDto per provider and is filled through its setters.
 */
package ru.elrinex.middleware.api.admin.dto;

import java.util.List;

/**
 * System info sent (encrypted) to the vendor's update server.
 */
public class SystemInfoDto {
    private String platform;
    private String version;
    private String token;
    private String uniqueId;
    private Integer pollInterval;
    /**
     * One entry per provider; a null list means none were filled in.
     */
    private List<ProviderDto> platformProviders;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Integer getPollInterval() {
        return pollInterval;
    }

    public void setPollInterval(Integer pollInterval) {
        this.pollInterval = pollInterval;
    }

    public List<ProviderDto> getPlatformProviders() {
        return platformProviders;
    }

    public void setPlatformProviders(List<ProviderDto> platformProviders) {
        this.platformProviders = platformProviders;
    }
}
