/*
 * Shared field storage for the channel id, EPG version and service type that each search content
 * item exposes through ServiceSearchContent; subclasses inherit the plain getters and setters.
 */
package ru.elrinex.middleware.bus.api.message.search;

public abstract class AbstractServiceSearchContent implements ServiceSearchContent {

    private int channelId;
    private long epgVersion;
    /**
     * Null until set, while the two numeric fields start at 0.
     */
    private ServiceSearchContentType serviceType;

    @Override
    public int getChannelId() {
        return channelId;
    }

    @Override
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public long getEpgVersion() {
        return this.epgVersion;
    }

    @Override
    public void setEpgVersion(long epgVersion) {
        this.epgVersion = epgVersion;
    }

    @Override
    public ServiceSearchContentType getServiceType() {
        return serviceType;
    }

    @Override
    public void setServiceType(ServiceSearchContentType serviceType) {
        this.serviceType = serviceType;
    }
}
