/*
 * Sorts the XML-RPC server's error log by cause. An XmlRpcException that wraps nothing is logged
 * as a one-line warning; every other throwable is logged at error level with its stack trace.
 */
package ru.elrinex.middleware.api.xmlrpc.device;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.server.XmlRpcErrorLogger;

/**
 * Faults the handlers raise on purpose (XmlRpcException) are logged without their stack trace.
 */
public class DeviceXmlRpcLogger extends XmlRpcErrorLogger {

    private static final Logger logger = LogManager.getLogger(DeviceXmlRpcLogger.class);

    @Override
    public void log(String pMessage, Throwable pThrowable) {
        // An XmlRpcException built with a cause still gets the full trace, because the cause may
        // be an unexpected failure.
        if (pThrowable instanceof XmlRpcException && pThrowable.getCause() == null) {
            logger.warn("{}: {}", pMessage, pThrowable.getMessage());
        } else {
            logger.error(pMessage, pThrowable);
        }
    }

    @Override
    public void log(String pMessage) {
        // Calls that carry a message only, with no throwable, are always logged at error level.
        logger.error(pMessage);
    }
}
