/*
 * Maps the scheme's appearance settings to the attributes of the appearance element and nests a
 * color_schemes child. Every attribute is optional and omitted while null. The child is built anew
 * from the same scheme on each getColorSchemes call and returned only when it has something to
 * write. isValid reuses that getter, so a scheme whose only appearance setting is a color scheme
 * still writes the element.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.appearance;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.SchemeItemAdapter;

@XmlType(name = "appearance")
public class AppearanceAdapter extends SchemeItemAdapter {

    @SuppressWarnings("unused")
    public AppearanceAdapter() {
        super();
    }

    public AppearanceAdapter(ProvisioningScheme provisioningScheme) {
        super(provisioningScheme);
    }

    @XmlAttribute(name = "ui_alpha")
    public Integer getUiAlpha() {
        // Passed on as stored. No range check is made here.
        return getProvisioningScheme().getAppearanceUiAlpha();
    }

    @XmlAttribute(name = "animation_enabled")
    public Boolean getAnimationEnabled() {
        return getProvisioningScheme().getAppearanceAnimationEnabled();
    }

    @XmlAttribute(name = "list_looped")
    public Boolean getListLooped() {
        return getProvisioningScheme().getAppearanceListLooped();
    }

    /**
     * "small", "medium" or "large".
     */
    @XmlAttribute(name = "ui_padding")
    public String getUiPadding() {
        // The value is passed on as stored. No check here limits it to the three named values.
        return getProvisioningScheme().getAppearanceUiPadding();
    }

    @XmlAttribute(name = "tv_preview_mode")
    public Boolean getTvPreviewMode() {
        return getProvisioningScheme().getAppearanceTvPreviewMode();
    }

    @XmlAttribute(name = "tv_cursor_mode")
    public Boolean getTvCursorMode() {
        return getProvisioningScheme().getAppearanceTvCursorMode();
    }

    @XmlAttribute(name = "display_channel_numbers")
    public Boolean getDisplayChannelNumbers() {
        return getProvisioningScheme().getAppearanceDisplayChannelNumbers();
    }

    /**
     * "square" or "rectangle".
     */
    @XmlAttribute(name = "channel_icons_aspect")
    public String getChannelIconsAspect() {
        // The value is passed on as stored. No check here limits it to the two named values.
        return getProvisioningScheme().getChannelIconsAspect();
    }

    @XmlElement(name = "color_schemes")
    public ColorSchemesAdapter getColorSchemes() {
        ColorSchemesAdapter colorSchemesAdapter = new ColorSchemesAdapter(getProvisioningScheme());
        return colorSchemesAdapter.isValid() ? colorSchemesAdapter : null;
    }

    @Override
    public boolean isValid() {
        // Any single setting makes the element valid. For example, a scheme with only a forced
        // color scheme reaches the last check, where getColorSchemes is non-null. With every value
        // null the element is dropped.
        return getUiAlpha() != null
                || getAnimationEnabled() != null
                || getListLooped() != null
                || getUiPadding() != null
                || getTvPreviewMode() != null
                || getTvCursorMode() != null
                || getDisplayChannelNumbers() != null
                || getChannelIconsAspect() != null
                || getColorSchemes() != null;
    }
}
