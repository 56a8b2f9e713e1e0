/*
 * Carries the MPEG-TS buffer TV preference as a disabled flag under the pref_tv_mpegts_buffer XML
 * type. TvPreferencesAdapter emits it only if the inherited check passes.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.preferences.tv;

import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.services.provisioning.schema.DisabledTrait;

@XmlType(name = "pref_tv_mpegts_buffer")
public class TvMpegtsBufferPreference extends DisabledTrait {

    @SuppressWarnings("unused")
    public TvMpegtsBufferPreference() {
        super();
    }

    public TvMpegtsBufferPreference(Boolean disabled) {
        super(disabled);
    }
}
