/*
 * Builds the tv_protocols element, with the scheme's default protocol type and force flag as
 * attributes and one protocol child per protocol listed in the scheme. Every child gets the same
 * server value, the rootUrl given at construction, so the children differ only by type.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.tvprotocol;

import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

/**
 * The channel list protocols the device may use, each served by this server at rootUrl.
 */
@XmlType(name = "tv_protocols")
public class TvProtocolsAdapter extends SchemeItemAdapter {

    @XmlTransient
    private final String rootUrl;

    @SuppressWarnings("unused")
    public TvProtocolsAdapter() {
        this(new ProvisioningScheme(), "");
    }

    public TvProtocolsAdapter(ProvisioningScheme provisioningScheme, String rootUrl) {
        super(provisioningScheme);
        this.rootUrl = rootUrl;
    }

    @XmlAttribute(name = "default")
    public String getDefault() {
        return getProvisioningScheme().getDefaultProtocolType();
    }

    @XmlAttribute(name = "force")
    public Boolean getForce() {
        return getProvisioningScheme().getForceProtocolType();
    }

    @XmlElement(name = "protocol")
    public List<TvProtocolItem> getProtocols() {
        // Example: a scheme with protocols of types jsonapi and m3u and a rootUrl R gives two
        // protocol elements, both with server R. Their order follows the scheme's list.
        return getProvisioningScheme().getTvProtocols().stream()
                .map(tvProtocol -> new TvProtocolItem(tvProtocol.getType(), rootUrl))
                .collect(Collectors.toList());
    }

    /**
     * Written only when the scheme offers at least one protocol.
     */
    @Override
    public boolean isValid() {
        List<?> tvProtocols = getProvisioningScheme().getTvProtocols();
        return tvProtocols != null && !tvProtocols.isEmpty();
    }
}
