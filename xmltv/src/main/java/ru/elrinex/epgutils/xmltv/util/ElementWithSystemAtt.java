/*
 * Same shape as the lang variant but keyed by a system attribute: element text plus one attribute,
 * null-safe equality over both, and getClass so objects equal only their own class. Has no
 * convenience constructor, so instances are created empty and filled through setters or by
 * Jackson.
 */
package ru.elrinex.epgutils.xmltv.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText;

/**
 * Base of the elements holding text with an optional "system" attribute, such as
 * {@code <episode-num system="xmltv_ns">0.1.</episode-num>}.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ElementWithSystemAtt {

    @JacksonXmlProperty(isAttribute=true)
    protected String system;

    /**
     * Element text, such as 0.1. under system xmltv_ns, stored verbatim without parsing.
     */
    @JacksonXmlText
    protected String value;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ElementWithSystemAtt that = (ElementWithSystemAtt) o;

        // A missing system equals only another missing system; the same text under different
        // systems is a different element.
        if (system != null ? !system.equals(that.system) : that.system != null) return false;
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        int result = system != null ? system.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
