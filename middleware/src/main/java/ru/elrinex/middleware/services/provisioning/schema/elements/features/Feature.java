/*
 * Carries a single enabled flag, which EnabledTrait holds and checks. It adds only the
 * constructors, and the no-argument one is the one JAXB needs.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.features;

import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.services.provisioning.schema.EnabledTrait;

/**
 * One device application switched on or off; the element name comes from FeaturesAdapter.
 */
@XmlType(name = "feature")
public class Feature extends EnabledTrait {

    @SuppressWarnings("unused")
    public Feature() {
        super();
    }

    public Feature(Boolean enabled) {
        super(enabled);
    }
}
