/*
 * Maps the scheme's Android player engine to the optional player_engine attribute of the android
 * element.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.android;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

@XmlType(name = "android")
public class AndroidAdapter extends SchemeItemAdapter {

    @SuppressWarnings("unused")
    public AndroidAdapter() {
        super();
    }

    public AndroidAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    /**
     * "mediaplayer" or "exoplayer".
     */
    @XmlAttribute(name = "player_engine")
    public String getPlayerEngine() {
        // The value is passed on as stored. No check here limits it to the two named values.
        return getProvisioningScheme().getAndroidPlayerEngine();
    }

    @Override
    public boolean isValid() {
        // The engine is the element's only value, so without it there is nothing to write.
        return getPlayerEngine() != null;
    }
}
