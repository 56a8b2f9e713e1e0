/*
 * Represents the network preference as a visibility flag for XML output; its state and the
 * validity check that PreferencesAdapter calls both come from VisibleTrait.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.preferences;

import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.services.provisioning.schema.VisibleTrait;

@XmlType(name = "pref_network")
public class NetworkPreference extends VisibleTrait {

    @SuppressWarnings("unused")
    public NetworkPreference() {
        super();
    }

    public NetworkPreference(Boolean visible) {
        super(visible);
    }
}
