/*
 * Maps the scheme's color-scheme override flag, default scheme and forced scheme to the three
 * optional attributes of the color_schemes element. AppearanceAdapter nests this element and
 * consults isValid before including it.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.appearance;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

/**
 * Color scheme choice; the schemes are named as in AdmMessages.provisioning_colorSchemeOfEnum
 * ("Default", "Deep_Purple", ...).
 */
@XmlType(name = "color_schemes")
public class ColorSchemesAdapter extends SchemeItemAdapter {

    @SuppressWarnings("unused")
    public ColorSchemesAdapter() {
        super();
    }

    public ColorSchemesAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    @XmlAttribute(name = "override")
    public Boolean getOverride() {
        return getProvisioningScheme().getColorSchemesOverride();
    }

    @XmlAttribute(name = "default")
    public String getDefault() {
        // The name is passed on as stored. No check here limits it to the known names.
        return getProvisioningScheme().getDefaultColorScheme();
    }

    @XmlAttribute(name = "forced")
    public String getForced() {
        return getProvisioningScheme().getForcedColorScheme();
    }

    @Override
    public boolean isValid() {
        // Any one value makes the element worth nesting. For example, override false alone still
        // counts, because only null means unset.
        return getOverride() != null
                || getDefault() != null
                || getForced() != null;
    }
}
