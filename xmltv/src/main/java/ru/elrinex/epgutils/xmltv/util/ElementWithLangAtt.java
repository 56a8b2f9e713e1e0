/*
 * Holds the lang attribute and the text content of an element; subclasses add their own attributes
 * and extend equals and hashCode. Equality uses getClass, so only objects of the same concrete
 * class can be equal.
 */
package ru.elrinex.epgutils.xmltv.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText;

/**
 * Base of the elements holding text with an optional "lang" attribute, such as
 * {@code <title lang="en">News</title>}.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ElementWithLangAtt {

    @JacksonXmlProperty(isAttribute=true)
    protected String lang;

    /**
     * Marks value as the element's text content rather than as a child element.
     */
    @JacksonXmlText
    protected String value;

    public ElementWithLangAtt() {
    }

    /**
     * Lets callers build instances to compare directly, such as a title with lang ru and its text.
     */
    public ElementWithLangAtt(String lang, String value) {
        this.lang = lang;
        this.value = value;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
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
        // Uses getClass rather than instanceof, so a Review and a plain ElementWithLangAtt with
        // the same lang and value are not equal.
        if (o == null || getClass() != o.getClass()) return false;

        ElementWithLangAtt that = (ElementWithLangAtt) o;

        if (lang != null ? !lang.equals(that.lang) : that.lang != null) return false;
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        int result = lang != null ? lang.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
