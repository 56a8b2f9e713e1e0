package ru.elrinex.middleware.api.xmlrpc.support.type;

/**
 * A DTO sent as an XML-RPC struct of its public fields (DeviceExtendedTypeFactory); null fields are
 * left out.
 */
public interface XmlRpcStruct {
}
