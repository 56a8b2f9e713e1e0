/*
 * Builds the operator element's attributes from the provisioning scheme. The name normally comes
 * from the scheme's operator name, but for a global scheme with a provider it is the provider's
 * display name. The TV app name and icon always come from the scheme, and the element is valid
 * only when a name resolves.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

public class OperatorAdapter extends SchemeItemAdapter {

    @XmlTransient
    private final boolean isGlobal;
    @XmlTransient
    private final Provider provider;

    public OperatorAdapter() {
        this(new ProvisioningScheme(), false, null);
    }

    public OperatorAdapter(ProvisioningScheme provisioningScheme, boolean isGlobal, Provider provider) {
        super(provisioningScheme);
        this.isGlobal = isGlobal;
        this.provider = provider;
    }

    @XmlAttribute(required = true)
    public String getName() {
        // If isGlobal is true but provider is null, this falls through to the scheme's operator
        // name.
        if (isGlobal && provider != null) return provider.getDisplayName();
        return getProvisioningScheme().getOperatorName();
    }

    @XmlAttribute(name = "tv_app_name")
    public String getTvAppName() {
        return getProvisioningScheme().getTvAppName();
    }

    @XmlAttribute(name = "tv_app_icon")
    public String getTvAppIcon() {
        return getProvisioningScheme().getTvAppIcon();
    }

    @Override
    public boolean isValid() {
        // Validity depends on the name alone, so missing tv_app_name or tv_app_icon values never
        // suppress the element.
        return getName() != null;
    }
}
