/*
 * Maps the root `tv` document: header attributes, followed by unwrapped repeated `channel` and
 * `programme` elements. The channel and programme setters merge into a lazily created HashSet
 * instead of replacing it, so repeated elements or repeated calls accumulate, and entries equal
 * under their own `equals` collapse into one. `equals` and `hashCode` cover all eight fields.
 */
package ru.elrinex.epgutils.xmltv.tag;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import ru.elrinex.epgutils.xmltv.util.custom.DataCustomDeserialize;

/**
 * Null or empty header attributes and empty sets are omitted, and the root element is named `tv`
 * regardless of the class name.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "tv")
public class Tv {
    /**
     * Uses the same date handling as Programme: the pattern applies on output and
     * DataCustomDeserialize on input.
     */
    @JacksonXmlProperty(localName = "date", isAttribute=true)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyyMMddHHmmss Z")
    @JsonDeserialize(using = DataCustomDeserialize.class)
    protected Date date;
    @JacksonXmlProperty(localName = "source-info-url", isAttribute=true)
    protected String sourceInfoUrl;
    @JacksonXmlProperty(localName = "source-info-name", isAttribute=true)
    protected String sourceInfoName;
    @JacksonXmlProperty(localName = "source-data-url", isAttribute=true)
    protected String sourceDataUrl;


    @JacksonXmlProperty(localName = "generator-info-name", isAttribute=true)
    protected String generatorInfoName;
    @JacksonXmlProperty(localName = "generator-info-url", isAttribute=true)
    protected String generatorInfoUrl;

    /**
     * Each channel is written as its own `channel` element directly under `tv`, with no wrapper
     * element.
     */
    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<Channel> channel;

    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<Programme> programme;


    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getSourceInfoUrl() {
        return sourceInfoUrl;
    }

    public void setSourceInfoUrl(String sourceInfoUrl) {
        this.sourceInfoUrl = sourceInfoUrl;
    }

    public String getSourceInfoName() {
        return sourceInfoName;
    }

    public void setSourceInfoName(String sourceInfoName) {
        this.sourceInfoName = sourceInfoName;
    }

    public String getSourceDataUrl() {
        return sourceDataUrl;
    }

    public void setSourceDataUrl(String sourceDataUrl) {
        this.sourceDataUrl = sourceDataUrl;
    }

    public String getGeneratorInfoName() {
        return generatorInfoName;
    }

    public void setGeneratorInfoName(String generatorInfoName) {
        this.generatorInfoName = generatorInfoName;
    }

    public String getGeneratorInfoUrl() {
        return generatorInfoUrl;
    }

    public void setGeneratorInfoUrl(String generatorInfoUrl) {
        this.generatorInfoUrl = generatorInfoUrl;
    }

    public Set<Channel> getChannel() {
        return channel;
    }

    /**
     * Creates the set on first use and then adds to it, so a second call extends the set rather
     * than replacing it. For example, {A} followed by {B} gives {A, B}. Passing null makes
     * `addAll` throw a NullPointerException.
     */
    public void setChannel(Set<Channel> channel) {
        if (this.channel == null) {
            this.channel = new HashSet<>();
        }
        this.channel.addAll(channel);
    }

    public Set<Programme> getProgramme() {
        return programme;
    }

    /**
     * Same merge rule as `setChannel`. Two programmes whose fields all match count as one entry,
     * because HashSet relies on Programme's `equals`/`hashCode`.
     */
    public void setProgramme(Set<Programme> programme) {
        if (this.programme == null) {
            this.programme = new HashSet<>();
        }
        this.programme.addAll(programme);
    }

    /**
     * Compares every field, including both sets by their contents.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Tv tv = (Tv) o;

        if (date != null ? !date.equals(tv.date) : tv.date != null) return false;
        if (sourceInfoUrl != null ? !sourceInfoUrl.equals(tv.sourceInfoUrl) : tv.sourceInfoUrl != null) return false;
        if (sourceInfoName != null ? !sourceInfoName.equals(tv.sourceInfoName) : tv.sourceInfoName != null)
            return false;
        if (sourceDataUrl != null ? !sourceDataUrl.equals(tv.sourceDataUrl) : tv.sourceDataUrl != null) return false;
        if (generatorInfoName != null ? !generatorInfoName.equals(tv.generatorInfoName) : tv.generatorInfoName != null)
            return false;
        if (generatorInfoUrl != null ? !generatorInfoUrl.equals(tv.generatorInfoUrl) : tv.generatorInfoUrl != null)
            return false;
        if (channel != null ? !channel.equals(tv.channel) : tv.channel != null) return false;
        return programme != null ? programme.equals(tv.programme) : tv.programme == null;

    }

    /**
     * Uses the same fields as `equals`; a null field contributes 0.
     */
    @Override
    public int hashCode() {
        int result = date != null ? date.hashCode() : 0;
        result = 31 * result + (sourceInfoUrl != null ? sourceInfoUrl.hashCode() : 0);
        result = 31 * result + (sourceInfoName != null ? sourceInfoName.hashCode() : 0);
        result = 31 * result + (sourceDataUrl != null ? sourceDataUrl.hashCode() : 0);
        result = 31 * result + (generatorInfoName != null ? generatorInfoName.hashCode() : 0);
        result = 31 * result + (generatorInfoUrl != null ? generatorInfoUrl.hashCode() : 0);
        result = 31 * result + (channel != null ? channel.hashCode() : 0);
        result = 31 * result + (programme != null ? programme.hashCode() : 0);
        return result;
    }
}
