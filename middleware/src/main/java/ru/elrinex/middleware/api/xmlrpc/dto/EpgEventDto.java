/*
 * Plain data with no constructor; the EPG cache and TvMapper fill it.
 */
package ru.elrinex.middleware.api.xmlrpc.dto;

import java.util.Date;

import ru.elrinex.middleware.api.xmlrpc.support.type.XmlRpcStruct;

/**
 * EPG event of the legacy device API.
 */
public class EpgEventDto implements XmlRpcStruct {

    /**
     * Only this id is text, while channel_id is a number.
     */
    public String event_id;
    public Integer channel_id;
    public Date start;
    public Date stop;
    public String title;
    public String description;
}
