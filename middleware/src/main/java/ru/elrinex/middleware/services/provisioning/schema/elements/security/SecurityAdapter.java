/*
 * Maps the security fields of a ProvisioningScheme onto the attributes of a security element,
 * reading each one from the scheme on every call. Values pass through unchanged: the integers get
 * no range check and disabled_apps is not split. A null field leaves its attribute out of the XML.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.security;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

@XmlType(name = "security")
public class SecurityAdapter extends SchemeItemAdapter {

    @SuppressWarnings("unused")
    public SecurityAdapter() {
        super();
    }

    public SecurityAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    @XmlAttribute(name = "enabled")
    public Boolean getEnabled() {
        return getProvisioningScheme().getSecurityEnabled();
    }

    @XmlAttribute(name = "password")
    public String getPassword() {
        return getProvisioningScheme().getSecurityPassword();
    }

    @XmlAttribute(name = "autolock_timeout")
    public Integer getAutolockTimeout() {
        return getProvisioningScheme().getSecurityAutolockTimeout();
    }

    @XmlAttribute(name = "channel_default_locked")
    public Boolean getChannelDefaultLocked() {
        return getProvisioningScheme().getSecurityChannelDefaultLocked();
    }

    @XmlAttribute(name = "channel_adult_locked")
    public Boolean getChannelAdultLocked() {
        return getProvisioningScheme().getSecurityChannelAdultLocked();
    }

    @XmlAttribute(name = "operator_forced_age")
    public Integer getOperatorForcedAge() {
        return getProvisioningScheme().getSecurityOperatorForcedAge();
    }

    /**
     * Comma-separated application names, as entered.
     */
    @XmlAttribute(name = "disabled_apps")
    public String getDisabledApps() {
        return getProvisioningScheme().getSecurityDisabledApps();
    }

    @Override
    public boolean isValid() {
        return getEnabled() != null
                || getPassword() != null
                || getAutolockTimeout() != null
                || getChannelDefaultLocked() != null
                || getChannelAdultLocked() != null
                || getOperatorForcedAge() != null
                || getDisabledApps() != null;
    }
}
