/*
 * Maps the scheme's TV stream type, server and TS buffer to the three optional attributes of the
 * tv_stream element. Each is omitted while null.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

@XmlType(name = "tv_stream")
public class TvStreamAdapter extends SchemeItemAdapter {

    @SuppressWarnings("unused")
    public TvStreamAdapter() {
        super();
    }

    public TvStreamAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    /**
     * "multicast" or "udpxy".
     */
    @XmlAttribute(name = "type")
    public String getType() {
        // The value is passed on as stored. No check here limits it to the two named values.
        return getProvisioningScheme().getTvStreamType();
    }

    @XmlAttribute(name = "server")
    public String getServer() {
        return getProvisioningScheme().getTvStreamServer();
    }

    @XmlAttribute(name = "ts_buffer")
    public Integer getTsBuffer() {
        return getProvisioningScheme().getTvStreamTsBuffer();
    }

    @Override
    public boolean isValid() {
        // Any one of the three values makes the element worth writing. For example, a server with
        // no type and no buffer writes only server.
        return getType() != null || getServer() != null || getTsBuffer() != null;
    }
}
