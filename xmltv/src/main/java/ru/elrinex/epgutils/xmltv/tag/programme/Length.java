/*
 * Maps the length element: units is an attribute and value is the element text, so units minutes
 * with value 60 is written as a length element with units="minutes" and text 60. Equality compares
 * both fields null-safely.
 */
package ru.elrinex.epgutils.xmltv.tag.programme;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText;

/**
 * Parent: programme. Units are "seconds", "minutes" or "hours".
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Length {

    @JacksonXmlProperty(isAttribute=true)
    protected String units;

    /**
     * Boxed, so missing text stays null and NON_EMPTY leaves it out on writing.
     */
    @JacksonXmlText
    protected Integer value;

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    /**
     * Compares units and value literally, so 60 minutes and 1 hours are different lengths; no unit
     * conversion happens.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Length length = (Length) o;

        if (units != null ? !units.equals(length.units) : length.units != null) return false;
        return value != null ? value.equals(length.value) : length.value == null;
    }

    @Override
    public int hashCode() {
        int result = units != null ? units.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
