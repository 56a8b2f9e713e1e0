/*
 * Turns a scheme image into a URL attribute under the request's root URL. getUrl asks the
 * overridable getImage hook for the image, so subclasses change only the image. Validity follows
 * from whether a URL can be built.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

/**
 * An image of the scheme as a URL on this server. The image was already scaled when the scheme was
 * saved, so the URL is ImageController's legacy one, which serves the stored bytes unchanged.
 */
@XmlType(name = "logo")
public class LogoAdapter extends SchemeItemAdapter {

    /**
     * With rootUrl R and image id 7 this gives R/image/png/image_7.png. R is used as given, so a
     * trailing slash would double.
     */
    private static final String IMAGE_URL_TEMPLATE = "%s/image/png/image_%d.png";

    @XmlTransient
    private final String rootUrl;

    @SuppressWarnings("unused")
    public LogoAdapter() {
        // JAXB no-arg constructor. The empty scheme has no image, so the URL is null and the
        // element is invalid.
        this(new ProvisioningScheme(), "");
    }

    public LogoAdapter(ProvisioningScheme provisioningScheme, String rootUrl) {
        super(provisioningScheme);
        this.rootUrl = rootUrl;
    }

    /**
     * The hook that subclasses override.
     */
    protected Image getImage() {
        return getProvisioningScheme().getLogo();
    }

    @XmlAttribute(name = "url", required = true)
    public String getUrl() {
        Image image = getImage();
        // An image without an id counts as absent, so no URL is formed from a null id.
        if (image == null || image.getId() == null) {
            return null;
        }
        return String.format(IMAGE_URL_TEMPLATE, rootUrl, image.getId());
    }

    @Override
    public boolean isValid() {
        // This enforces the required url: the element is valid only when a URL can be built.
        return getUrl() != null;
    }
}
