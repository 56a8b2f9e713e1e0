/*
 * One provider's entry in SystemInfoDto, a plain bean filled through its setters before the info
 * is sent.
 */
package ru.elrinex.middleware.api.admin.dto;

import java.util.List;

/**
 * One provider in the system info sent to the vendor's update server.
 */
public class ProviderDto {
    private Integer id;
    private String name;
    /**
     * Networks are held as plain strings, in whatever form the caller fills them.
     */
    private List<String> networks;
    private List<String> domains;
    /**
     * Integer device counts may be null when not filled in.
     */
    private Integer totalDeviceCount;
    private Integer onlineDeviceCount;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getNetworks() {
        return networks;
    }

    public void setNetworks(List<String> networks) {
        this.networks = networks;
    }

    public List<String> getDomains() {
        return domains;
    }

    public void setDomains(List<String> domains) {
        this.domains = domains;
    }

    public Integer getTotalDeviceCount() {
        return totalDeviceCount;
    }

    public void setTotalDeviceCount(Integer totalDeviceCount) {
        this.totalDeviceCount = totalDeviceCount;
    }

    public Integer getOnlineDeviceCount() {
        return onlineDeviceCount;
    }

    public void setOnlineDeviceCount(Integer onlineDeviceCount) {
        this.onlineDeviceCount = onlineDeviceCount;
    }
}
