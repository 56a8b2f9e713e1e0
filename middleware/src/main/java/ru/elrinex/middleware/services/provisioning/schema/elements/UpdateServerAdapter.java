/*
 * Maps the scheme's update server name to the required name attribute of the update_server
 * element.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

@XmlType(name = "update_server")
public class UpdateServerAdapter extends SchemeItemAdapter {

    @SuppressWarnings("unused")
    public UpdateServerAdapter() {
        super();
    }

    public UpdateServerAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    @XmlAttribute(name = "name", required = true)
    public String getName() {
        return getProvisioningScheme().getUpdateServerName();
    }

    @Override
    public boolean isValid() {
        // A null name leaves nothing to write, so the element is never written without its
        // required attribute.
        return getName() != null;
    }
}
