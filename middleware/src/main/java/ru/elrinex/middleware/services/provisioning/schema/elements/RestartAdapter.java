/*
 * Maps the scheme's restart type to the required type attribute of the restart element.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

@XmlType(name = "restart")
public class RestartAdapter extends SchemeItemAdapter {

    @SuppressWarnings("unused")
    public RestartAdapter() {
        super();
    }

    public RestartAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    /**
     * "reboot" or "shell".
     */
    @XmlAttribute(name = "type", required = true)
    public String getType() {
        // The value is passed on as stored. No check here limits it to the two named values.
        return getProvisioningScheme().getRestartType();
    }

    @Override
    public boolean isValid() {
        // The element is valid only when it has its required type attribute.
        return getType() != null;
    }
}
