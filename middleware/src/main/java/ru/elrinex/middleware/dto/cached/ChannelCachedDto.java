/*
 * A serializable, flattened copy of a channel for the cache, holding plain values and ids in place
 * of linked objects. Its identity is the id alone: equals and hashCode ignore every other field,
 * so two instances with the same id but different names collide in a set and the later add is
 * dropped. toString prints just enough to tell channels apart in logs.
 */
package ru.elrinex.middleware.dto.cached;

import java.io.Serializable;
import java.util.Objects;

import ru.elrinex.middleware.model.AgeGroup;

/**
 * A channel flattened for the cache: the logo is kept as image id and size, the CAS configs as
 * ids and the DVR server as its type. Equal by id, so a channel reached through several tags or
 * tariffs counts once.
 */
public class ChannelCachedDto implements Serializable {
    /**
     * Fixed at 1, so stored copies of this layout still load; a change that breaks serialized
     * compatibility needs a new value.
     */
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String displayName;
    private Integer displayNumber;
    private String textName;
    private String url;
    private Integer offsetMins;
    private AgeGroup ageGroup;
    private String aspectRatio;
    private Integer logo;
    private Integer logoWidth;
    private Integer logoHeight;
    private String dvrServerType;
    /**
     * Both CAS configs and the DVR server are kept as ids or type strings, not objects, so the
     * cached entry holds only simple serializable values.
     */
    private Integer casConfigId;
    private Integer timeShiftCasConfigId;

    public Integer getId() {
        return id;
    }

    /**
     * Changing the id of an instance already in a HashSet or used as a map key changes its hash,
     * so it is no longer found there.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Integer getDisplayNumber() {
        return displayNumber;
    }

    public void setDisplayNumber(Integer displayNumber) {
        this.displayNumber = displayNumber;
    }

    public String getTextName() {
        return textName;
    }

    public void setTextName(String textName) {
        this.textName = textName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getOffsetMins() {
        return offsetMins;
    }

    public void setOffsetMins(Integer offsetMins) {
        this.offsetMins = offsetMins;
    }

    public AgeGroup getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(AgeGroup ageGroup) {
        this.ageGroup = ageGroup;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * The logo's image id.
     */
    public Integer getLogo() {
        return logo;
    }

    public void setLogo(Integer logo) {
        this.logo = logo;
    }

    public Integer getLogoWidth() {
        return logoWidth;
    }

    public void setLogoWidth(Integer logoWidth) {
        this.logoWidth = logoWidth;
    }

    public Integer getLogoHeight() {
        return logoHeight;
    }

    public void setLogoHeight(Integer logoHeight) {
        this.logoHeight = logoHeight;
    }

    public String getDvrServerType() {
        return dvrServerType;
    }

    public void setDvrServerType(String dvrServerType) {
        this.dvrServerType = dvrServerType;
    }

    public Integer getCasConfigId() {
        return casConfigId;
    }

    public void setCasConfigId(Integer casConfigId) {
        this.casConfigId = casConfigId;
    }

    public Integer getTimeShiftCasConfigId() {
        return timeShiftCasConfigId;
    }

    public void setTimeShiftCasConfigId(Integer timeShiftCasConfigId) {
        this.timeShiftCasConfigId = timeShiftCasConfigId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass instead of instanceof: a subclass instance never equals a ChannelCachedDto,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        // Two instances with null ids are equal, so a set keeps only one channel without an id.
        return Objects.equals(id, ((ChannelCachedDto) o).id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the hash of the id only, 0 for a null id.
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        // Shows only id, number and name, so a log line stays short.
        return "ChannelCachedDto{id=" + id + ", displayNumber=" + displayNumber + ", displayName='" + displayName + "'}";
    }
}
