/*
 * Carries the TV stream-type preference as a visible flag under the pref_tv_streamtype XML type.
 * TvPreferencesAdapter emits it only if the inherited check passes.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.preferences.tv;

import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.services.provisioning.schema.VisibleTrait;

@XmlType(name = "pref_tv_streamtype")
public class TvStreamTypePreference extends VisibleTrait {

    @SuppressWarnings("unused")
    public TvStreamTypePreference() {
        super();
    }

    public TvStreamTypePreference(Boolean visible) {
        super(visible);
    }
}
