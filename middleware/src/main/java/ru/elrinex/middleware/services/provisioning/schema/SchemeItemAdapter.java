/*
 * Gives every provision section the scheme it reads. Subclass getters fetch values from it on each
 * call, so marshalling shows the scheme's current state.
 */
package ru.elrinex.middleware.services.provisioning.schema;

import javax.xml.bind.annotation.XmlTransient;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;

/**
 * Base of the provision XML sections: each one reads its values from the scheme when marshalled.
 * Not a JAXB type itself, so the scheme is never written.
 */
@XmlTransient
public abstract class SchemeItemAdapter implements HasValidation {

    /**
     * It is final and has no setter, so an adapter always shows the one scheme it was built with.
     */
    private final ProvisioningScheme provisioningScheme;

    /**
     * No-arg constructor for JAXB: an empty scheme, so the section is not valid.
     */
    public SchemeItemAdapter() {
        this(new ProvisioningScheme());
    }

    /**
     * The scheme is stored as passed and is not copied. A null scheme would make every subclass
     * getter throw.
     */
    public SchemeItemAdapter(ProvisioningScheme provisioningScheme) {
        this.provisioningScheme = provisioningScheme;
    }

    public ProvisioningScheme getProvisioningScheme() {
        return provisioningScheme;
    }
}
