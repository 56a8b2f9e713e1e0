/*
 * Maps the scheme's syslog host name to the required name attribute of the syslog_host element.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

@XmlType(name = "syslog_host")
public class SyslogHostAdapter extends SchemeItemAdapter {

    @SuppressWarnings("unused")
    public SyslogHostAdapter() {
        super();
    }

    public SyslogHostAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    @XmlAttribute(name = "name", required = true)
    public String getName() {
        return getProvisioningScheme().getSyslogHostName();
    }

    @Override
    public boolean isValid() {
        // A null name leaves nothing to write, so the element is never written without its
        // required attribute.
        return getName() != null;
    }
}
