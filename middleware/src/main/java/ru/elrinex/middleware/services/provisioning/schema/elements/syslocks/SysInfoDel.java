/*
 * Carries the sysinfo_del system lock as a locked flag. SystemLocksAdapter emits it only if the
 * inherited LockedTrait check passes.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.syslocks;

import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.services.provisioning.schema.LockedTrait;

@XmlType(name = "sysinfo_del")
public class SysInfoDel extends LockedTrait {

    @SuppressWarnings("unused")
    public SysInfoDel() {
        super();
    }

    public SysInfoDel(Boolean locked) {
        super(locked);
    }
}
