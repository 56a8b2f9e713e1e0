/*
 * Plain data with no constructor; DeviceXmlRpcServiceImpl.getChannelList sets the fields one by
 * one.
 */
package ru.elrinex.middleware.api.xmlrpc.dto;

import ru.elrinex.middleware.api.xmlrpc.support.type.XmlRpcStruct;

/**
 * A channel of the device's list; logo_id is fetched with Server.getLargeObject.
 */
public class ChannelInfoDto implements XmlRpcStruct {

    public Integer id;
    public Integer number;
    public String name;
    public String url;
    public Integer logo_id;
}
