package ru.elrinex.middleware.api.xmlrpc.support;

/**
 * A Spring bean served as an XML-RPC handler: its class's public methods are the handler's
 * methods, called on the bean itself.
 */
public interface SpringXmlRpcServiceInterface {
}
