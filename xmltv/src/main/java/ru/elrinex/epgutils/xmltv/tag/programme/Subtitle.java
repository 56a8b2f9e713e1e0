/*
 * Maps the subtitles element: type is an attribute and language is a nested child element held as
 * a Language object. Equality and hashing compare both fields null-safely.
 */
package ru.elrinex.epgutils.xmltv.tag.programme;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * Parent: programme. The type is "teletext", "onscreen" or "deaf-signed".
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "subtitles")
public class Subtitle {

    @JacksonXmlProperty(isAttribute=true)
    protected String type;

    /**
     * Written as a child element named language, and NON_EMPTY omits it when null.
     */
    protected Language language; // Child

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Subtitle subtitle = (Subtitle) o;

        // A subtitle with no type equals only another subtitle with no type, whatever the
        // languages are.
        if (type != null ? !type.equals(subtitle.type) : subtitle.type != null) return false;
        return language != null ? language.equals(subtitle.language) : subtitle.language == null;
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (language != null ? language.hashCode() : 0);
        return result;
    }
}
