/*
 * Base for scheme elements that carry one optional enabled attribute. Subclasses inherit both the
 * attribute and the rule that the element counts only once the flag is set.
 */
package ru.elrinex.middleware.services.provisioning.schema;

import javax.xml.bind.annotation.XmlAttribute;

public abstract class EnabledTrait implements HasValidation {

    /**
     * The wrapper type keeps three states, and null is distinct from false.
     */
    private Boolean enabled;

    public EnabledTrait() {

    }

    public EnabledTrait(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @return enabled flag, may be null
     */
    @XmlAttribute
    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * @param enabled - new value
     */
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Valid once the flag is set either way; a null flag leaves the element out.
     */
    @Override
    public boolean isValid() {
        return enabled != null;
    }
}
