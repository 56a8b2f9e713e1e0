/*
 * Builds the system_locks XML element from a ProvisioningScheme. Each getter wraps one scheme flag
 * in its lock type and returns null when that type rejects it, so JAXB omits the child. The
 * element counts as valid once any of the three children survives.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.syslocks;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

@XmlType(name = "system_locks")
public class SystemLocksAdapter extends SchemeItemAdapter {


    @SuppressWarnings("unused")
    public SystemLocksAdapter() {
        super();
    }

    public SystemLocksAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    @XmlElement(name = "sysinfo_del")
    public SysInfoDel getSysInfoDel() {
        SysInfoDel sysInfoDel = new SysInfoDel(getProvisioningScheme().getSysLocksSysInfoDelLocked());
        return sysInfoDel.isValid() ? sysInfoDel : null;
    }

    @XmlElement(name = "reset")
    public Reset getReset() {
        Reset reset = new Reset(getProvisioningScheme().getSysLocksResetLocked());
        return reset.isValid() ? reset : null;
    }

    @XmlElement(name = "igmpv1_block")
    public Igmpv1Block getIgmpv1Block() {
        // This child reads an enabled flag and passes only on Boolean.TRUE, while the other two
        // use LockedTrait's check.
        Igmpv1Block igmpv1Block = new Igmpv1Block(getProvisioningScheme().getSysLocksIgmpvBlockEnabled());
        return igmpv1Block.isValid() ? igmpv1Block : null;
    }

    @Override
    public boolean isValid() {
        // Builds the children in order and stops at the first non-null one.
        return getSysInfoDel() != null
                || getReset() != null
                || getIgmpv1Block() != null;
    }
}
