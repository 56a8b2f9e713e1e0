/*
 * Maps the rating element: system is an attribute, value is a child element holding the rating
 * text, and icons repeat as unwrapped children. Equality and hashing combine all three fields, so
 * a Rating can be used as a set member.
 */
package ru.elrinex.epgutils.xmltv.tag.programme;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.Set;

import ru.elrinex.epgutils.xmltv.tag.channel.Icon;

/**
 * Parent: programme, e.g. {@code <rating system="MPAA"><value>PG</value></rating>}
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Rating {

    @JacksonXmlProperty(isAttribute=true)
    protected String system;

    /**
     * Has no annotation, so Jackson maps it to a child element named value rather than to text or
     * an attribute.
     */
    protected String value; // Child

    /**
     * Jackson fills a Set as a HashSet by default, so document order of icons is lost and
     * identical icons collapse into one.
     */
    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<Icon> icon;

    public Rating() {
    }

    /**
     * Leaves icon null, which NON_EMPTY omits on writing; it equals a Rating read without icons
     * only if that Rating's set is also null.
     */
    public Rating(String system, String value) {
        this.system = system;
        this.value = value;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Set<Icon> getIcon() {
        return icon;
    }

    public void setIcon(Set<Icon> icon) {
        this.icon = icon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Rating rating = (Rating) o;

        if (system != null ? !system.equals(rating.system) : rating.system != null) return false;
        if (value != null ? !value.equals(rating.value) : rating.value != null) return false;
        // Set.equals ignores order, so the same icons listed in another order still match.
        return icon != null ? icon.equals(rating.icon) : rating.icon == null;
    }

    @Override
    public int hashCode() {
        int result = system != null ? system.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        return result;
    }
}
