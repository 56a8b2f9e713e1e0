/*
 * Maps the scheme's TR-069 server settings to the tr69_server element: a required url plus
 * optional user and password, each read from the scheme when marshalled.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

@XmlType(name = "tr69_server")
public class Tr69ServerAdapter extends SchemeItemAdapter {

    @SuppressWarnings("unused")
    public Tr69ServerAdapter() {
        super();
    }

    public Tr69ServerAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    @XmlAttribute(name = "url", required = true)
    public String getUrl() {
        return getProvisioningScheme().getTr69ServerUrl();
    }

    @XmlAttribute(name = "user")
    public String getUser() {
        return getProvisioningScheme().getTr69ServerUser();
    }

    @XmlAttribute(name = "password")
    public String getPassword() {
        // The password is written as an attribute exactly as the scheme stores it. When signing is
        // on, it also appears in the Base64 data copy.
        return getProvisioningScheme().getTr69ServerPassword();
    }

    /**
     * Written only with a URL; user and password without one are left out.
     */
    @Override
    public boolean isValid() {
        return getUrl() != null;
    }
}
