/*
 * Carries the IGMPv1 block system lock as an enabled flag and, unlike the other lock types,
 * defines its own validity check.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.syslocks;

import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.services.provisioning.schema.EnabledTrait;
import ru.elrinex.middleware.services.provisioning.schema.HasValidation;

@XmlType(name = "igmpv1_block")
public class Igmpv1Block extends EnabledTrait implements HasValidation {

    @SuppressWarnings("unused")
    public Igmpv1Block() {
        super();
    }

    public Igmpv1Block(Boolean enabled) {
        super(enabled);
    }

    @Override
    public boolean isValid() {
        // Only Boolean.TRUE passes. A null or false flag makes SystemLocksAdapter drop the
        // element.
        return Boolean.TRUE.equals(getEnabled());
    }
}
