/*
 * Base for scheme elements that carry one optional visible attribute. Subclasses inherit both the
 * attribute and the rule that the element counts only once the flag is set.
 */
package ru.elrinex.middleware.services.provisioning.schema;

import javax.xml.bind.annotation.XmlAttribute;

public abstract class VisibleTrait implements HasValidation {

    /**
     * The wrapper type keeps three states, and null is distinct from false.
     */
    private Boolean visible;

    public VisibleTrait() {

    }

    public VisibleTrait(Boolean visible) {
        this.visible = visible;
    }

    /**
     * @return visible flag, may be null
     */
    @XmlAttribute
    public Boolean getVisible() {
        return visible;
    }

    /**
     * @param visible - new value
     */
    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    /**
     * Valid once the flag is set either way; a null flag leaves the element out.
     */
    @Override
    public boolean isValid() {
        return visible != null;
    }
}
