/*
 * Maps the scheme's web-apps override flag to the required override attribute of the webapps
 * element.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

@XmlType(name = "webapps")
public class WebAppsAdapter extends SchemeItemAdapter {

    @SuppressWarnings("unused")
    public WebAppsAdapter() {
        super();
    }

    public WebAppsAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    /**
     * Whether the operator's web applications replace the device's own.
     */
    @XmlAttribute(name = "override", required = true)
    public Boolean getOverride() {
        return getProvisioningScheme().getWebAppsOverride();
    }

    @Override
    public boolean isValid() {
        // false is a value to write, just like true. Only null, meaning not configured, drops the
        // element.
        return getOverride() != null;
    }
}
