/*
 * Maps the XMLTV icon element: src, width and height are written as attributes, and NON_EMPTY
 * omits any that are null, so an icon with only src gets just that attribute. Value equality
 * covers all three fields with null-safe comparison, which lets Icon sit in sets such as the icon
 * set of Rating.
 */
package ru.elrinex.epgutils.xmltv.tag.channel;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

/**
 * Parent: channel, programme, rating, star-rating
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Icon {

    @JacksonXmlProperty(isAttribute=true)
    protected String src;

    @JacksonXmlProperty(isAttribute=true)
    protected Integer width;

    @JacksonXmlProperty(isAttribute=true)
    protected Integer height;

    /**
     * Needed by Jackson to create an instance before it sets the attributes.
     */
    public Icon() {
    }

    public Icon(String src, Integer width, Integer height) {
        this.src = src;
        this.width = width;
        this.height = height;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Icon icon = (Icon) o;

        // A null field equals only null; otherwise String or Integer equals decides, so an icon
        // with a null width differs from one with width 0.
        if (src != null ? !src.equals(icon.src) : icon.src != null) return false;
        if (width != null ? !width.equals(icon.width) : icon.width != null) return false;
        return height != null ? height.equals(icon.height) : icon.height == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual 31 multiplier and 0 for null, so equal
        // icons always hash alike.
        int result = src != null ? src.hashCode() : 0;
        result = 31 * result + (width != null ? width.hashCode() : 0);
        result = 31 * result + (height != null ? height.hashCode() : 0);
        return result;
    }
}
