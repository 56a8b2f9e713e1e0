/*
 * Declares the calls a device makes under the "Server" handler: the first contact, fetching stored
 * files by id, and sending log lines.
 */
package ru.elrinex.middleware.api.xmlrpc.device;

import org.apache.xmlrpc.XmlRpcException;

import ru.elrinex.middleware.api.xmlrpc.dto.LargeObjectDto;
import ru.elrinex.middleware.api.xmlrpc.dto.ServerInfoDto;
import ru.elrinex.middleware.api.xmlrpc.support.SpringXmlRpcServiceInterface;

/**
 * Handler "Server" of the legacy device API.
 */
public interface ServerXmlRpcService extends SpringXmlRpcServiceInterface {

    ServerInfoDto getInfo() throws XmlRpcException;

    /**
     * objectId is a logo_id taken from a ChannelInfoDto or a ProviderInfoDto.
     */
    LargeObjectDto getLargeObject(Integer objectId) throws XmlRpcException;

    boolean sendLog(String category, String message) throws XmlRpcException;
}
