/*
 * Declares the calls a device makes under the "Account" handler. Each call identifies the account
 * by the auth key in its first argument, and every method declares XmlRpcException, so a failure
 * reaches the device as a fault with a code.
 */
package ru.elrinex.middleware.api.xmlrpc.device;

import org.apache.xmlrpc.XmlRpcException;

import ru.elrinex.middleware.api.xmlrpc.dto.AccountInfoDtoWithDevices;
import ru.elrinex.middleware.api.xmlrpc.support.SpringXmlRpcServiceInterface;

/**
 * Handler "Account" of the legacy device API. The account auth key is md5 of
 * "providerId-login-password".
 */
public interface AccountXmlRpcService extends SpringXmlRpcServiceInterface {

    AccountInfoDtoWithDevices getInfo(String accountAuthKey) throws XmlRpcException;

    /**
     * The key is returned as a plain string for the given device type and unique id.
     */
    String getDeviceAuthKey(String accountAuthKey, String deviceType, String deviceUniqueId) throws XmlRpcException;

    boolean removeDevice(String accountAuthKey, Integer deviceId) throws XmlRpcException;

    boolean changePin(String accountAuthKey, String newPin) throws XmlRpcException;
}
