/*
 * Splits the scheme's device type list into update_type children that all share one operation
 * system type. The element counts as valid only when that split yields at least one entry.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.updatetype;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

/**
 * The firmware type forced on devices of the listed types: one update_type per device type named in
 * the scheme's comma-separated list, each with the scheme's operation system type.
 */
@XmlType(name = "update_types")
public class UpdateTypesAdapter extends SchemeItemAdapter {

    @SuppressWarnings("unused")
    public UpdateTypesAdapter() {
        super();
    }

    public UpdateTypesAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    @XmlElement(name = "update_type")
    public List<UpdateType> getUpdateTypes() {
        String deviceTypes = getProvisioningScheme().getForceUpdateDeviceType();
        String operationSystemType = getProvisioningScheme().getForceOperationSystemType();
        // Both values are needed. If either is null there is no list, so there are no children and
        // isValid is false.
        if (deviceTypes == null || operationSystemType == null) {
            return null;
        }
        // Example: "a, b,,  " splits into "a", " b", "" and "  ". Trimming and dropping blanks
        // leaves a and b, so two update_type elements are written with the same os_type.
        return Arrays.stream(deviceTypes.split(","))
                .map(String::trim)
                .filter(deviceType -> !deviceType.isEmpty())
                .map(deviceType -> new UpdateType(deviceType, operationSystemType))
                .collect(Collectors.toList());
    }

    @Override
    public boolean isValid() {
        List<UpdateType> updateTypes = getUpdateTypes();
        return updateTypes != null && !updateTypes.isEmpty();
    }
}
