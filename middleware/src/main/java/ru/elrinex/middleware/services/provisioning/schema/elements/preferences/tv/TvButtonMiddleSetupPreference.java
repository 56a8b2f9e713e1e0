/*
 * Carries one TV preference as a disabled flag under the pref_tv_button_midd_setup XML type.
 * TvPreferencesAdapter emits it only when the inherited validity check passes.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.preferences.tv;

import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.services.provisioning.schema.DisabledTrait;

@XmlType(name = "pref_tv_button_midd_setup")
public class TvButtonMiddleSetupPreference extends DisabledTrait {

    @SuppressWarnings("unused")
    public TvButtonMiddleSetupPreference() {
        super();
    }

    public TvButtonMiddleSetupPreference(Boolean disabled) {
        super(disabled);
    }
}
