/*
 * A fault with code 403 for a device that is bound to a different account.
 */
package ru.elrinex.middleware.api.xmlrpc.exception;

import org.apache.xmlrpc.XmlRpcException;

/**
 * The device is bound to another account. Sent to the client as a fault with code 403.
 */
public class XmlRpcDeviceBelongsToOtherAccountException extends XmlRpcException {

    /**
     * This is the same value as AbstractXmlRpcService.DEVICE_BLOCKED_ERROR_CODE.
     */
    public static final int CODE = 403;

    public XmlRpcDeviceBelongsToOtherAccountException(String message) {
        super(CODE, message);
    }
}
