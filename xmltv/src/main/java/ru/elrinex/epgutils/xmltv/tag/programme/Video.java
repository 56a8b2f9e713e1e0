/*
 * Maps the video element: four optional text children, each written only when non-null and
 * non-empty under NON_EMPTY. Values are kept as raw strings with no parsing or checking.
 */
package ru.elrinex.epgutils.xmltv.tag.programme;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Parent: programme
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Video {

    /**
     * Each field maps by its name to a child element of the same name, so renaming a field changes
     * the XML this class reads and writes.
     */
    protected String present; // Child
    protected String colour; // Child
    protected String aspect; // Child
    protected String quality; // Child

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getAspect() {
        return aspect;
    }

    public void setAspect(String aspect) {
        this.aspect = aspect;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Video video = (Video) o;

        // Compares all four fields null-safely in declaration order, and the first mismatch
        // returns false.
        if (present != null ? !present.equals(video.present) : video.present != null) return false;
        if (colour != null ? !colour.equals(video.colour) : video.colour != null) return false;
        if (aspect != null ? !aspect.equals(video.aspect) : video.aspect != null) return false;
        return quality != null ? quality.equals(video.quality) : video.quality == null;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields with the 31 multiplier and 0 for null, matching equals.
        int result = present != null ? present.hashCode() : 0;
        result = 31 * result + (colour != null ? colour.hashCode() : 0);
        result = 31 * result + (aspect != null ? aspect.hashCode() : 0);
        result = 31 * result + (quality != null ? quality.hashCode() : 0);
        return result;
    }
}
