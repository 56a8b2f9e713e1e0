/*
 * Maps the previously-shown element, whose data lives only in two attributes: start, an instant
 * written as a timestamp string, and channel. Equality and hashing combine both fields
 * null-safely.
 */
package ru.elrinex.epgutils.xmltv.tag.programme;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.Date;

import ru.elrinex.epgutils.xmltv.util.custom.DataCustomDeserialize;

/**
 * Parent: programme. An empty element, both attributes are optional.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PreviouslyShown {

    /**
     * Writing uses the pattern of year, month, day, hour, minute and second digits, a space, then
     * the zone offset such as +0300; with no timezone on the format Jackson's default UTC applies,
     * so the written offset is +0000 whatever offset was read. Reading is delegated to
     * DataCustomDeserialize.
     */
    @JacksonXmlProperty(isAttribute=true)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyyMMddHHmmss Z")
    @JsonDeserialize(using = DataCustomDeserialize.class)
    protected Date start;

    @JacksonXmlProperty(isAttribute=true)
    protected String channel;

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PreviouslyShown that = (PreviouslyShown) o;

        // Date.equals compares instants, so the same moment read with different offsets counts as
        // equal.
        if (start != null ? !start.equals(that.start) : that.start != null) return false;
        return channel != null ? channel.equals(that.channel) : that.channel == null;
    }

    @Override
    public int hashCode() {
        int result = start != null ? start.hashCode() : 0;
        result = 31 * result + (channel != null ? channel.hashCode() : 0);
        return result;
    }
}
