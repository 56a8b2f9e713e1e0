/*
 * Declares the calls a device makes under the "Device" handler. All three work on the same list of
 * channels the device may watch, so the EPG calls never return events for channels outside that
 * list.
 */
package ru.elrinex.middleware.api.xmlrpc.device;

import java.util.Date;
import java.util.List;

import org.apache.xmlrpc.XmlRpcException;

import ru.elrinex.middleware.api.xmlrpc.dto.ChannelInfoDto;
import ru.elrinex.middleware.api.xmlrpc.dto.EpgEventDto;
import ru.elrinex.middleware.api.xmlrpc.support.SpringXmlRpcServiceInterface;

/**
 * Handler "Device" of the legacy device API: what the calling device may watch.
 */
public interface DeviceXmlRpcService extends SpringXmlRpcServiceInterface {

    /**
     * Each entry carries a playable URL, and a logo_id to be fetched separately.
     */
    List<ChannelInfoDto> getChannelList() throws XmlRpcException;

    /**
     * The current and the next event of each channel of the list.
     */
    List<EpgEventDto> getShortEpg() throws XmlRpcException;

    /**
     * The events of one channel of the list on the given day.
     */
    List<EpgEventDto> getEpg(Integer channelId, Date date) throws XmlRpcException;
}
