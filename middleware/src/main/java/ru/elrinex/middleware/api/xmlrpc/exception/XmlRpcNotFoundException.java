/*
 * A fault with code 404 for an object that is missing or out of the caller's reach.
 */
package ru.elrinex.middleware.api.xmlrpc.exception;

import org.apache.xmlrpc.XmlRpcException;

/**
 * The requested object does not exist. Sent to the client as a fault with code 404.
 */
public class XmlRpcNotFoundException extends XmlRpcException {

    /**
     * Only the message differs between uses; the code is always 404.
     */
    public static final int CODE = 404;

    public XmlRpcNotFoundException(String message) {
        super(CODE, message);
    }
}
