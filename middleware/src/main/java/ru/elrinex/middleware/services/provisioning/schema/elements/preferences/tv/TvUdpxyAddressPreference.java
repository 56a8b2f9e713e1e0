/*
 * Carries the TV udpxy address preference as a visible flag under the pref_tv_udpxyaddress XML
 * type. TvPreferencesAdapter emits it only if the inherited check passes.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.preferences.tv;

import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.services.provisioning.schema.VisibleTrait;

@XmlType(name = "pref_tv_udpxyaddress")
public class TvUdpxyAddressPreference extends VisibleTrait {

    @SuppressWarnings("unused")
    public TvUdpxyAddressPreference() {
        super();
    }

    public TvUdpxyAddressPreference(Boolean visible) {
        super(visible);
    }
}
