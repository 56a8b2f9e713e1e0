/*
 * Reuses LogoAdapter's URL building and validity check unchanged, and only swaps which scheme
 * image they read.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements;

import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;

/**
 * Written like the logo, from the scheme's banner image.
 */
@XmlType(name = "banner")
public class BannerAdapter extends LogoAdapter {

    @SuppressWarnings("unused")
    public BannerAdapter() {
        super();
    }

    public BannerAdapter(ProvisioningScheme provisioningScheme, String rootUrl) {
        super(provisioningScheme, rootUrl);
    }

    /**
     * Overriding this hook is enough, because LogoAdapter's getUrl calls it.
     */
    @Override
    protected Image getImage() {
        return getProvisioningScheme().getBanner();
    }
}
