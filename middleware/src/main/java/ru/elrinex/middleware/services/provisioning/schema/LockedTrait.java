/*
 * Holds an optional locked flag that is marshalled as an XML attribute. Subclasses count as valid
 * only when the flag is explicitly true, so both null and false make isValid return false.
 */
package ru.elrinex.middleware.services.provisioning.schema;

import javax.xml.bind.annotation.XmlAttribute;

public abstract class LockedTrait implements HasValidation {

    private Boolean locked;

    public LockedTrait() {

    }

    public LockedTrait(Boolean locked) {
        this.locked = locked;
    }

    /**
     * @return locked flag, may be null
     */
    @XmlAttribute
    public Boolean getLocked() {
        return locked;
    }

    /**
     * @param locked - new value
     */
    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean isValid() {
        return Boolean.TRUE.equals(locked);
    }
}
