/*
 * Exposes the scheme's update settings (background updates, forced updates and the update period)
 * as attributes of an updates element. Each one is read from the scheme on every call and left out
 * when null.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.update;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

@XmlType(name = "updates")
public class UpdatesAdapter extends SchemeItemAdapter {

    @SuppressWarnings("unused")
    public UpdatesAdapter() {
        super();
    }

    public UpdatesAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    @XmlAttribute(name = "background")
    public Boolean getBackground() {
        return getProvisioningScheme().getUpdateUpdateBackground();
    }

    @XmlAttribute(name = "force")
    public Boolean getForce() {
        return getProvisioningScheme().getUpdateUpdateForce();
    }

    @XmlAttribute(name = "period")
    public Integer getPeriod() {
        return getProvisioningScheme().getUpdateUpdatePeriod();
    }

    @Override
    public boolean isValid() {
        return getBackground() != null
                || getForce() != null
                || getPeriod() != null;
    }
}
