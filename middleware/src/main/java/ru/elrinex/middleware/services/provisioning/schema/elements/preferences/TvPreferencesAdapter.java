/*
 * Maps five TV flags of a ProvisioningScheme onto the pref_tv XML element, one child per getter.
 * Each getter reads the scheme anew and wraps the value in its preference type. It returns the
 * child only when that type's isValid accepts it, so JAXB omits the others. Nothing is cached:
 * every getter and isValid call reads the current scheme, and PreferencesAdapter builds a new
 * instance of this class each time it asks for the TV child.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.preferences;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.preferences.tv.TvButtonMiddleSetupPreference;
import ru.elrinex.middleware.services.provisioning.schema.elements.preferences.tv.TvMiddlewarePreference;
import ru.elrinex.middleware.services.provisioning.schema.elements.preferences.tv.TvMpegtsBufferPreference;
import ru.elrinex.middleware.services.provisioning.schema.elements.preferences.tv.TvStreamTypePreference;
import ru.elrinex.middleware.services.provisioning.schema.elements.preferences.tv.TvUdpxyAddressPreference;

@XmlType(name = "pref_tv")
public class TvPreferencesAdapter extends SchemeItemAdapter {

    /**
     * JAXB needs a no-arg constructor to create the type. Code in this document builds instances
     * only through the scheme constructor.
     */
    @SuppressWarnings("unused")
    public TvPreferencesAdapter() {
        super();
    }

    public TvPreferencesAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    @XmlElement(name = "pref_tv_button_midd_setup")
    public TvButtonMiddleSetupPreference getTvButtonMiddleSetupPreference() {
        // Two of the five children, this one and the MPEG-TS buffer, are built from a disabled
        // flag rather than a visible flag, so their validity follows DisabledTrait.
        TvButtonMiddleSetupPreference tvButtonMiddleSetupPreference =
                new TvButtonMiddleSetupPreference(getProvisioningScheme().getPrefTvButtonMiddleSetupPrefDisabled());
        return tvButtonMiddleSetupPreference.isValid() ? tvButtonMiddleSetupPreference : null;
    }

    @XmlElement(name = "pref_tv_middleware")
    public TvMiddlewarePreference getTvMiddlewarePreference() {
        TvMiddlewarePreference tvMiddlewarePreference = new TvMiddlewarePreference(
                getProvisioningScheme().getPrefTvMiddlewarePrefVisible());
        return tvMiddlewarePreference.isValid() ? tvMiddlewarePreference : null;
    }

    @XmlElement(name = "pref_tv_mpegts_buffer")
    public TvMpegtsBufferPreference getTvMpegtsBufferPreference() {
        TvMpegtsBufferPreference tvMpegtsBufferPreference =
                new TvMpegtsBufferPreference(getProvisioningScheme().getPrefTvMpegtsBufferPrefDisabled());
        return tvMpegtsBufferPreference.isValid() ? tvMpegtsBufferPreference : null;
    }

    @XmlElement(name = "pref_tv_streamtype")
    public TvStreamTypePreference getTvStreamTypePreference() {
        TvStreamTypePreference tvStreamTypePreference = new TvStreamTypePreference(
                getProvisioningScheme().getPrefTvStreamTypePrefVisible());
        return tvStreamTypePreference.isValid() ? tvStreamTypePreference : null;
    }

    @XmlElement(name = "pref_tv_udpxyaddress")
    public TvUdpxyAddressPreference getTvUdpxyAddressPreference() {
        TvUdpxyAddressPreference tvUdpxyAddressPreference = new TvUdpxyAddressPreference(
                getProvisioningScheme().getPrefTvUdpxyAddressPrefVisible());
        return tvUdpxyAddressPreference.isValid() ? tvUdpxyAddressPreference : null;
    }

    @Override
    public boolean isValid() {
        // True when any child getter returns non-null. Evaluation stops at the first such child,
        // so later children are not built. Each check repeats work that JAXB does again when it
        // serializes the getters.
        return getTvButtonMiddleSetupPreference() != null
                || getTvMiddlewarePreference() != null
                || getTvMpegtsBufferPreference() != null
                || getTvStreamTypePreference() != null
                || getTvUdpxyAddressPreference() != null;
    }
}
