/*
 * Carries the reset system lock as a locked flag. SystemLocksAdapter emits it only if the
 * inherited LockedTrait check passes.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.syslocks;

import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.services.provisioning.schema.LockedTrait;

@XmlType(name = "reset")
public class Reset extends LockedTrait {

    @SuppressWarnings("unused")
    public Reset() {
        super();
    }

    public Reset(Boolean locked) {
        super(locked);
    }
}
