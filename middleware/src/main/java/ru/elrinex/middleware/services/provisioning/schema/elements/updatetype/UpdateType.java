/*
 * Immutable pair of a device type and an operation system type, written as the two attributes of
 * an update_type element. UpdateTypesAdapter makes one per device type.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.updatetype;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "update_type")
public class UpdateType {

    /**
     * Kept out of the JAXB mapping, so only the annotated getters are bound.
     */
    @XmlTransient
    private final String deviceType;
    @XmlTransient
    private final String operationSystemType;

    @SuppressWarnings("unused")
    public UpdateType() {
        this(null, null);
    }

    public UpdateType(String deviceType, String operationSystemType) {
        this.deviceType = deviceType;
        this.operationSystemType = operationSystemType;
    }

    @XmlAttribute(name = "device_type", required = true)
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * "linux", "linux_qt" or "android".
     */
    @XmlAttribute(name = "os_type", required = true)
    public String getOperationSystemType() {
        return operationSystemType;
    }
}
