/*
 * Maps a channel element to and from XML through Jackson, with id as an attribute and each set
 * written as repeated sibling elements. Empty sets and strings are left out of the output by the
 * class-level rule. Equality and hashing use all four fields.
 */
package ru.elrinex.epgutils.xmltv.tag;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.Set;

import ru.elrinex.epgutils.xmltv.tag.channel.DisplayName;
import ru.elrinex.epgutils.xmltv.tag.channel.Icon;

/**
 * Parent: tv
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Channel {

    /**
     * ALWAYS overrides the class-level NON_EMPTY, so the id attribute is written even when it is
     * null or empty.
     */
    @JsonInclude(JsonInclude.Include.ALWAYS)
    @JacksonXmlProperty(isAttribute=true)
    protected String id;

    /**
     * Without this rename the element would be named after the field rather than display-name.
     */
    @JsonProperty("display-name")
    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<DisplayName> displayName;

    /**
     * Turning off wrapping means each icon appears directly under channel, with no enclosing
     * collection element.
     */
    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<Icon> icon;

    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<String> url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Set<DisplayName> getDisplayName() {
        return displayName;
    }

    public void setDisplayName(Set<DisplayName> displayName) {
        this.displayName = displayName;
    }

    public Set<Icon> getIcon() {
        return icon;
    }

    public void setIcon(Set<Icon> icon) {
        this.icon = icon;
    }

    public Set<String> getUrl() {
        return url;
    }

    public void setUrl(Set<String> url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Channel channel = (Channel) o;

        // Two null ids count as equal; a null and a non-null id do not.
        if (id != null ? !id.equals(channel.id) : channel.id != null) return false;
        // Set equality ignores element order.
        if (displayName != null ? !displayName.equals(channel.displayName) : channel.displayName != null) return false;
        if (icon != null ? !icon.equals(channel.icon) : channel.icon != null) return false;
        return url != null ? url.equals(channel.url) : channel.url == null;
    }

    @Override
    public int hashCode() {
        // A null field adds 0, matching equals, which treats two nulls as equal.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }
}
