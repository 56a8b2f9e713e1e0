/*
 * Presents the statistics fields of a ProvisioningScheme as attributes of a statistics element,
 * reading each one from the scheme whenever it is called. The integer periods are passed on
 * without unit conversion or range checks. An unset field returns null, which JAXB leaves out.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.statistics;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

@XmlType(name = "statistics")
public class StatisticsServerAdapter extends SchemeItemAdapter {

    @SuppressWarnings("unused")
    public StatisticsServerAdapter() {
        super();
    }

    public StatisticsServerAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    @XmlAttribute(name = "server_url")
    public String getServerUrl() {
        return getProvisioningScheme().getStatisticsServerUrl();
    }

    @XmlAttribute(name = "accum_period")
    public Integer getAccumPeriod() {
        return getProvisioningScheme().getStatisticsAccumPeriod();
    }

    @XmlAttribute(name = "media_enabled")
    public Boolean getMediaEnabled() {
        return getProvisioningScheme().getStatisticsMediaEnabled();
    }

    @XmlAttribute(name = "network_period")
    public Integer getNetworkPeriod() {
        return getProvisioningScheme().getStatisticsNetworkPeriod();
    }

    @Override
    public boolean isValid() {
        return getServerUrl() != null
                || getAccumPeriod() != null
                || getMediaEnabled() != null
                || getNetworkPeriod() != null;
    }
}
