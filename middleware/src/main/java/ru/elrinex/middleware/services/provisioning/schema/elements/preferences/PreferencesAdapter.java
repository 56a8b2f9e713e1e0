/*
 * Builds the preferences XML element from a ProvisioningScheme. Each getter call wraps scheme
 * values in a fresh child element. A child whose own check fails comes back as null, so JAXB
 * leaves it out. The whole element counts as valid only when at least one child survives.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.preferences;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

@XmlType(name = "preferences")
public class PreferencesAdapter extends SchemeItemAdapter {

    @SuppressWarnings("unused")
    public PreferencesAdapter() {
        super();
    }

    public PreferencesAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    @XmlElement(name = "pref_network")
    public NetworkPreference getNetworkPreferences() {
        NetworkPreference networkPreference = new NetworkPreference(
                getProvisioningScheme().getPrefNetworkPrefVisible());
        return networkPreference.isValid() ? networkPreference : null;
    }

    @XmlElement(name = "pref_tv")
    public TvPreferencesAdapter getTvPreferences() {
        TvPreferencesAdapter tvPreferencesAdapter = new TvPreferencesAdapter(getProvisioningScheme());
        return tvPreferencesAdapter.isValid() ? tvPreferencesAdapter : null;
    }

    @Override
    public boolean isValid() {
        // Calls the getters again, which builds fresh children. If the network child is present,
        // the TV adapter is never built.
        return getNetworkPreferences() != null || getTvPreferences() != null;
    }
}
