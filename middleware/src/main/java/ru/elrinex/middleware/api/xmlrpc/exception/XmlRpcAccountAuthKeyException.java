/*
 * A fault with code 401 for an account auth key that matches no account.
 */
package ru.elrinex.middleware.api.xmlrpc.exception;

import org.apache.xmlrpc.XmlRpcException;

/**
 * The account auth key matches no account. Sent to the client as a fault with code 401.
 */
public class XmlRpcAccountAuthKeyException extends XmlRpcException {

    /**
     * This is the same value as AbstractXmlRpcService.DEVICE_AUTH_KEY_ERROR_CODE.
     */
    public static final int CODE = 401;

    public XmlRpcAccountAuthKeyException(String message) {
        super(CODE, message);
    }
}
