/*
 * Base for scheme elements that carry one optional disabled attribute. Subclasses inherit both the
 * attribute and the rule that the element counts only once the flag is set.
 */
package ru.elrinex.middleware.services.provisioning.schema;

import javax.xml.bind.annotation.XmlAttribute;

public abstract class DisabledTrait implements HasValidation {

    /**
     * The wrapper type keeps three states, and null is distinct from false.
     */
    private Boolean disabled;

    public DisabledTrait() {

    }

    public DisabledTrait(Boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * @return disabled flag, may be null
     */
    @XmlAttribute
    public Boolean getDisabled() {
        return disabled;
    }

    /**
     * @param disabled - new value
     */
    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Valid once the flag is set either way; a null flag leaves the element out.
     */
    @Override
    public boolean isValid() {
        return disabled != null;
    }
}
