/*
 * Maps the scheme's provision server name to the required name attribute of the provision_server
 * element.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

@XmlType(name = "provision_server")
public class ProvisionServerAdapter extends SchemeItemAdapter {

    @SuppressWarnings("unused")
    public ProvisionServerAdapter() {
        super();
    }

    public ProvisionServerAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    @XmlAttribute(name = "name", required = true)
    public String getName() {
        return getProvisioningScheme().getProvisionServerName();
    }

    @Override
    public boolean isValid() {
        // The name is the element's only value, so a null name leaves nothing to write and the
        // element is dropped rather than written without its required attribute.
        return getName() != null;
    }
}
