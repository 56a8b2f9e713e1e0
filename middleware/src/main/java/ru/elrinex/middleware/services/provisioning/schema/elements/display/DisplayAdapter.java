/*
 * Exposes the display settings of a ProvisioningScheme as the attributes of one display element
 * for JAXB marshalling. Each getter reads one scheme field on every call and holds no copy, so the
 * element reflects the scheme as it stands when it is written. A getter that returns null leaves
 * its attribute out, since JAXB writes no attribute for a null value.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.display;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

@XmlType(name = "display")
public class DisplayAdapter extends SchemeItemAdapter {

    @SuppressWarnings("unused")
    public DisplayAdapter() {
        super();
    }

    public DisplayAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    /**
     * "auto" or a mode such as "hd1080i50".
     */
    @XmlAttribute(name = "hd_format")
    public String getHdFormat() {
        return getProvisioningScheme().getDisplayHdFormat();
    }

    @XmlAttribute(name = "hdmi_autofr")
    public Boolean getHdmiAutofr() {
        return getProvisioningScheme().getDisplayHdmiAutofr();
    }

    /**
     * "auto", "pal" or "ntsc".
     */
    @XmlAttribute(name = "sd_format")
    public String getSdFormat() {
        return getProvisioningScheme().getDisplaySdFormat();
    }

    @XmlAttribute(name = "use_banner")
    public Boolean getUseBanner() {
        return getProvisioningScheme().getUseBanner();
    }

    /**
     * "box", "zoom" or "full".
     */
    @XmlAttribute(name = "aspect")
    public String getAspect() {
        return getProvisioningScheme().getDisplayAspect();
    }

    @XmlAttribute(name = "cec")
    public Boolean getCec() {
        return getProvisioningScheme().getDisplayCec();
    }

    @XmlAttribute(name = "sync_standby")
    public Boolean getSyncStandby() {
        return getProvisioningScheme().getDisplaySyncStandby();
    }

    @Override
    public boolean isValid() {
        return getHdFormat() != null
                || getHdmiAutofr() != null
                || getSdFormat() != null
                || getUseBanner() != null
                || getAspect() != null
                || getCec() != null
                || getSyncStandby() != null;
    }
}
