/*
 * Immutable value written as one protocol element with type and server attributes.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.tvprotocol;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "protocol")
public class TvProtocolItem {

    @XmlTransient
    private final String type;
    @XmlTransient
    private final String server;

    @SuppressWarnings("unused")
    public TvProtocolItem() {
        this(null, null);
    }

    public TvProtocolItem(String type, String server) {
        this.type = type;
        this.server = server;
    }

    /**
     * "jsonapi" or "m3u".
     */
    @XmlAttribute(name = "type", required = true)
    public String getType() {
        return type;
    }

    @XmlAttribute(name = "server")
    public String getServer() {
        return server;
    }
}
