/*
 * Maps the scheme's time zone and NTP server to the two optional attributes of the time element.
 * Each attribute is omitted while its scheme value is null.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

@XmlType(name = "time")
public class TimeAdapter extends SchemeItemAdapter {

    @SuppressWarnings("unused")
    public TimeAdapter() {
        super();
    }

    public TimeAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    @XmlAttribute(name = "tz")
    public String getTz() {
        return getProvisioningScheme().getTimeTz();
    }

    @XmlAttribute(name = "ntp")
    public String getNtp() {
        return getProvisioningScheme().getTimeNtp();
    }

    @Override
    public boolean isValid() {
        // Either value alone is enough. For example, a time zone with no NTP server writes only
        // tz. With both null the element has nothing to write.
        return getTz() != null || getNtp() != null;
    }
}
