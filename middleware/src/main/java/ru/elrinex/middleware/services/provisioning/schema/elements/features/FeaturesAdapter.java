/*
 * Turns the scheme's per-application enable flags into child elements of a features element, one
 * Feature per flag. Every getter builds a fresh Feature through feature and returns null when that
 * Feature is not valid, and JAXB writes no element for a null property. isValid asks the same
 * getters, so the features element counts as present only when at least one child would be
 * written.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.features;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

/**
 * The device applications the scheme switches on or off. A feature left null is not written.
 */
@XmlType(name = "features")
public class FeaturesAdapter extends SchemeItemAdapter {

    @SuppressWarnings("unused")
    public FeaturesAdapter() {
        super();
    }

    public FeaturesAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    @XmlElement(name = "tv")
    public Feature getTv() {
        return feature(getProvisioningScheme().getEnableTv());
    }

    @XmlElement(name = "settings")
    public Feature getSettings() {
        return feature(getProvisioningScheme().getEnableSettings());
    }

    @XmlElement(name = "apps")
    public Feature getApps() {
        return feature(getProvisioningScheme().getEnableApps());
    }

    @XmlElement(name = "mediaplayer")
    public Feature getMediaPlayer() {
        return feature(getProvisioningScheme().getEnableMediaPlayer());
    }

    @XmlElement(name = "dvr")
    public Feature getDvr() {
        return feature(getProvisioningScheme().getEnableDvr());
    }

    @XmlElement(name = "cctv")
    public Feature getCctv() {
        return feature(getProvisioningScheme().getEnableCctv());
    }

    @XmlElement(name = "vod")
    public Feature getVod() {
        return feature(getProvisioningScheme().getEnableVod());
    }

    @XmlElement(name = "navigator")
    public Feature getNavigator() {
        return feature(getProvisioningScheme().getEnableNavigator());
    }

    /**
     * Wraps the flag and defers to the Feature's own isValid from EnabledTrait. A rejected Feature
     * becomes null, so its element is left out rather than written empty.
     */
    private static Feature feature(Boolean enabled) {
        Feature feature = new Feature(enabled);
        return feature.isValid() ? feature : null;
    }

    @Override
    public boolean isValid() {
        return getTv() != null
                || getSettings() != null
                || getApps() != null
                || getMediaPlayer() != null
                || getDvr() != null
                || getCctv() != null
                || getVod() != null
                || getNavigator() != null;
    }
}
