/*
 * Holds a stored file's id with its raw bytes.
 */
package ru.elrinex.middleware.api.xmlrpc.dto;

import ru.elrinex.middleware.api.xmlrpc.support.type.XmlRpcStruct;

/**
 * A stored file, e.g. a logo, sent as base64.
 */
public class LargeObjectDto implements XmlRpcStruct {

    public Integer id;
    /**
     * The array passed in is stored as is; it is not copied.
     */
    public byte[] data;

    public LargeObjectDto(Integer id, byte[] data) {
        this.id = id;
        this.data = data;
    }
}
