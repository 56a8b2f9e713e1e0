/*
 * A named set of UI colours for provisioning, stored as one row with a string column per element.
 * The name is unique and required, while every colour is optional and kept exactly as set, with no
 * parsing or format check in this class. Equality and hashing use the id only. Jackson writes a
 * repeated reference within one output as a generated integer instead of the whole scheme.
 */
package ru.elrinex.middleware.model.provisioning;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * Colour scheme of the provisioning: a name and one colour string (e.g. "#FF1A2B3C") per UI element.
 */
@Entity
@Table(name = "provisioning_color_scheme")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class ProvisioningColorScheme {
    /**
     * From the provisioning_color_scheme_id_seq sequence through Hibernate's enhanced sequence
     * generator, and null until the scheme is saved.
     */
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "provisioning_color_scheme_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Unique and non-null in the database. A new scheme must get a name before saving, and reusing
     * an existing name fails when the row is written.
     */
    @Column(nullable = false, unique = true)
    protected String name;

    /**
     * Like every colour field below, a nullable column that holds the string as given. A null
     * leaves that colour unset in the scheme.
     */
    @Column
    protected String mainColor;

    /**
     * Paired with mainColor. The two fields after it repeat the pair with a contrast prefix.
     */
    @Column
    protected String backgroundColor;

    @Column
    protected String contrastMainColor;

    @Column
    protected String contrastBackgroundColor;

    /**
     * A single colour that stands apart from the main, background and contrast groups.
     */
    @Column
    protected String secondColor;

    /**
     * Starts four fields sharing the onMain prefix: one casual colour, then text colours for the
     * casual, active and dimmed states.
     */
    @Column
    protected String onMainCasualColor;

    @Column
    protected String textOnMainCasualColor;

    @Column
    protected String textOnMainActiveColor;

    @Column
    protected String textOnMainDimmedColor;

    /**
     * Repeats the onMain pattern for the background: one casual colour, then three text colours
     * for the casual, active and dimmed states.
     */
    @Column
    protected String onBackgroundCasualColor;

    @Column
    protected String textOnBackgroundCasualColor;

    @Column
    protected String textOnBackgroundActiveColor;

    @Column
    protected String textOnBackgroundDimmedColor;

    /**
     * Begins a run of single colours with no paired field, from wallpaperColor through
     * bumperColor.
     */
    @Column
    protected String wallpaperColor;

    @Column
    protected String fadeColor;

    @Column
    protected String additionalColor;

    @Column
    protected String extraBackgroundColor;

    @Column
    protected String bumperColor;

    /**
     * Header and footer form a pair by name. Each is set on its own, and one may be null while the
     * other is not.
     */
    @Column
    protected String headerColor;

    @Column
    protected String footerColor;

    /**
     * Two pairs follow, popup and plate, each a plain colour with a contrast partner right after
     * it.
     */
    @Column
    protected String popupColor;

    @Column
    protected String popupContrastColor;

    @Column
    protected String plateColor;

    @Column
    protected String plateContrastColor;

    /**
     * A single colour between the plate pair and the three state-named fields.
     */
    @Column
    protected String selectorColor;

    /**
     * Three fields named for states (empty, inactive and full), each set independently.
     */
    @Column
    protected String emptyColor;

    @Column
    protected String inactiveColor;

    @Column
    protected String fullColor;

    /**
     * The last three fields concern buttons by name: the selected and casual states, then
     * onButtonColor.
     */
    @Column
    protected String buttonSelectedColor;

    @Column
    protected String buttonCasualColor;

    @Column
    protected String onButtonColor;

    /**
     * An explicit no-arg constructor, as JPA needs. It leaves id, name and every colour null.
     */
    public ProvisioningColorScheme() {
    }

    /**
     * The id is null until the scheme is persisted.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * A new name is checked against the unique constraint only when the change is written to the
     * database.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Getters return the stored string, or null when the colour was never set.
     */
    public String getMainColor() {
        return mainColor;
    }

    /**
     * Setters store the string as given. No trimming, case change or format check happens here,
     * for this colour or any other.
     */
    public void setMainColor(String mainColor) {
        this.mainColor = mainColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getContrastMainColor() {
        return contrastMainColor;
    }

    public void setContrastMainColor(String contrastMainColor) {
        this.contrastMainColor = contrastMainColor;
    }

    public String getContrastBackgroundColor() {
        return contrastBackgroundColor;
    }

    public void setContrastBackgroundColor(String contrastBackgroundColor) {
        this.contrastBackgroundColor = contrastBackgroundColor;
    }

    public String getSecondColor() {
        return secondColor;
    }

    public void setSecondColor(String secondColor) {
        this.secondColor = secondColor;
    }

    public String getOnMainCasualColor() {
        return onMainCasualColor;
    }

    public void setOnMainCasualColor(String onMainCasualColor) {
        this.onMainCasualColor = onMainCasualColor;
    }

    public String getTextOnMainCasualColor() {
        return textOnMainCasualColor;
    }

    public void setTextOnMainCasualColor(String textOnMainCasualColor) {
        this.textOnMainCasualColor = textOnMainCasualColor;
    }

    public String getTextOnMainActiveColor() {
        return textOnMainActiveColor;
    }

    public void setTextOnMainActiveColor(String textOnMainActiveColor) {
        this.textOnMainActiveColor = textOnMainActiveColor;
    }

    public String getTextOnMainDimmedColor() {
        return textOnMainDimmedColor;
    }

    public void setTextOnMainDimmedColor(String textOnMainDimmedColor) {
        this.textOnMainDimmedColor = textOnMainDimmedColor;
    }

    public String getOnBackgroundCasualColor() {
        return onBackgroundCasualColor;
    }

    public void setOnBackgroundCasualColor(String onBackgroundCasualColor) {
        this.onBackgroundCasualColor = onBackgroundCasualColor;
    }

    public String getTextOnBackgroundCasualColor() {
        return textOnBackgroundCasualColor;
    }

    public void setTextOnBackgroundCasualColor(String textOnBackgroundCasualColor) {
        this.textOnBackgroundCasualColor = textOnBackgroundCasualColor;
    }

    public String getTextOnBackgroundActiveColor() {
        return textOnBackgroundActiveColor;
    }

    public void setTextOnBackgroundActiveColor(String textOnBackgroundActiveColor) {
        this.textOnBackgroundActiveColor = textOnBackgroundActiveColor;
    }

    public String getTextOnBackgroundDimmedColor() {
        return textOnBackgroundDimmedColor;
    }

    public void setTextOnBackgroundDimmedColor(String textOnBackgroundDimmedColor) {
        this.textOnBackgroundDimmedColor = textOnBackgroundDimmedColor;
    }

    public String getWallpaperColor() {
        return wallpaperColor;
    }

    public void setWallpaperColor(String wallpaperColor) {
        this.wallpaperColor = wallpaperColor;
    }

    public String getFadeColor() {
        return fadeColor;
    }

    public void setFadeColor(String fadeColor) {
        this.fadeColor = fadeColor;
    }

    public String getAdditionalColor() {
        return additionalColor;
    }

    public void setAdditionalColor(String additionalColor) {
        this.additionalColor = additionalColor;
    }

    public String getExtraBackgroundColor() {
        return extraBackgroundColor;
    }

    public void setExtraBackgroundColor(String extraBackgroundColor) {
        this.extraBackgroundColor = extraBackgroundColor;
    }

    public String getBumperColor() {
        return bumperColor;
    }

    public void setBumperColor(String bumperColor) {
        this.bumperColor = bumperColor;
    }

    public String getHeaderColor() {
        return headerColor;
    }

    public void setHeaderColor(String headerColor) {
        this.headerColor = headerColor;
    }

    public String getFooterColor() {
        return footerColor;
    }

    public void setFooterColor(String footerColor) {
        this.footerColor = footerColor;
    }

    public String getPopupColor() {
        return popupColor;
    }

    public void setPopupColor(String popupColor) {
        this.popupColor = popupColor;
    }

    public String getPopupContrastColor() {
        return popupContrastColor;
    }

    public void setPopupContrastColor(String popupContrastColor) {
        this.popupContrastColor = popupContrastColor;
    }

    public String getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }

    public String getPlateContrastColor() {
        return plateContrastColor;
    }

    public void setPlateContrastColor(String plateContrastColor) {
        this.plateContrastColor = plateContrastColor;
    }

    public String getSelectorColor() {
        return selectorColor;
    }

    public void setSelectorColor(String selectorColor) {
        this.selectorColor = selectorColor;
    }

    public String getEmptyColor() {
        return emptyColor;
    }

    public void setEmptyColor(String emptyColor) {
        this.emptyColor = emptyColor;
    }

    public String getInactiveColor() {
        return inactiveColor;
    }

    public void setInactiveColor(String inactiveColor) {
        this.inactiveColor = inactiveColor;
    }

    public String getFullColor() {
        return fullColor;
    }

    public void setFullColor(String fullColor) {
        this.fullColor = fullColor;
    }

    public String getButtonSelectedColor() {
        return buttonSelectedColor;
    }

    public void setButtonSelectedColor(String buttonSelectedColor) {
        this.buttonSelectedColor = buttonSelectedColor;
    }

    public String getButtonCasualColor() {
        return buttonCasualColor;
    }

    public void setButtonCasualColor(String buttonCasualColor) {
        this.buttonCasualColor = buttonCasualColor;
    }

    public String getOnButtonColor() {
        return onButtonColor;
    }

    public void setOnButtonColor(String onButtonColor) {
        this.onButtonColor = onButtonColor;
    }

    /**
     * Prints only the id and the name; the 31 colour fields are left out.
     */
    @Override
    public String toString() {
        return "ProvisioningColorScheme{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equal only for the same class and id. Two schemes with identical colours but different
        // ids differ, and editing colours never changes equality.
        if (o == null || getClass() != o.getClass()) return false;
        ProvisioningColorScheme that = (ProvisioningColorScheme) o;
        return Objects.equals(id, that.id);
    }

    /**
     * Hashes the id only, matching equals. An unsaved scheme's hash changes once it is given an
     * id.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
