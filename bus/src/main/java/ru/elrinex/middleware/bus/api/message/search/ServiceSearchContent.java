/*
 * Attributes each search content carries, namely channel id, EPG version and service type, which
 * AbstractServiceSearchContent stores.
 */
package ru.elrinex.middleware.bus.api.message.search;

public interface ServiceSearchContent {
    public int getChannelId();
    public void setChannelId(int channelId);

    public long getEpgVersion();
    public void setEpgVersion(long epgVersion);

    public ServiceSearchContentType getServiceType();
    public void setServiceType(ServiceSearchContentType serviceType);
}
