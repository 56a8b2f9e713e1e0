/*
 * Maps the scheme's auto-standby timeout and force flag to the two optional attributes of the
 * auto_standby element. Each attribute is omitted while its scheme value is null.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

@XmlType(name = "auto_standby")
public class AutoStandbyAdapter extends SchemeItemAdapter {

    @SuppressWarnings("unused")
    public AutoStandbyAdapter() {
        super();
    }

    public AutoStandbyAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    @XmlAttribute(name = "timeout")
    public Integer getTimeout() {
        return getProvisioningScheme().getAutoStandbyTimeout();
    }

    @XmlAttribute(name = "force")
    public Boolean getForce() {
        return getProvisioningScheme().getForceAutoStandby();
    }

    @Override
    public boolean isValid() {
        // Either value alone is enough. For example, timeout 30 with force null is valid and
        // writes only timeout. With both null there is nothing to write.
        return getTimeout() != null || getForce() != null;
    }
}
