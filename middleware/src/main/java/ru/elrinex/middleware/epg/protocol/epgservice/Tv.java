/*
 * Jackson XML binding for the EPG service's index document. The root Tv holds a flat list of
 * Channel entries. Each entry's id, href and update come from attributes, and its display name
 * comes from a child element. Unknown elements and attributes are ignored at both levels, so extra
 * XMLTV content does not break parsing.
 */
package ru.elrinex.middleware.epg.protocol.epgservice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.Date;
import java.util.List;

import ru.elrinex.epgutils.xmltv.util.ElementWithLangAtt;
import ru.elrinex.epgutils.xmltv.util.custom.DataCustomDeserialize;

/**
 * Index document of the EPG service, root element "tv":
 * {@code <tv><channel id="1" href="http://.../1.xml" update="20240101120000 +0000"><display-name lang="en">One</display-name></channel></tv>}.
 * Each channel gives the URL of its XMLTV detail document and the time that document last changed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "tv")
public class Tv {

    /**
     * Unwrapped: each <channel> element directly under <tv> becomes one list entry. There is no
     * field initializer, so a document with no channel elements leaves the list null.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    protected List<Channel> channel;

    public List<Channel> getChannel() {
        return channel;
    }

    public void setChannel(List<Channel> channel) {
        this.channel = channel;
    }

    /**
     * Ignoring unknown properties lets child elements other than display-name, such as icons, pass
     * without error.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Channel {

        /**
         * Read from the id attribute of the channel element, not from a child element.
         */
        @JacksonXmlProperty(isAttribute = true)
        protected String id;

        /**
         * Attribute holding the address of the channel's detail document.
         */
        @JacksonXmlProperty(isAttribute = true)
        protected String href;

        /**
         * Parsed in any of the XMLTV date formats.
         */
        @JacksonXmlProperty(isAttribute = true)
        @JsonDeserialize(using = DataCustomDeserialize.class)
        protected Date update;

        /**
         * The hyphenated XML element name is mapped onto this camel-case field.
         */
        @JsonProperty("display-name")
        protected ElementWithLangAtt displayName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public Date getUpdate() {
            return update;
        }

        public void setUpdate(Date update) {
            this.update = update;
        }

        public ElementWithLangAtt getDisplayName() {
            return displayName;
        }

        public void setDisplayName(ElementWithLangAtt displayName) {
            this.displayName = displayName;
        }

        /**
         * displayName is left out, so logged channels show only id, href and update.
         */
        @Override
        public String toString() {
            return "Channel{" +
                    "id='" + id + '\'' +
                    ", href='" + href + '\'' +
                    ", update=" + update +
                    '}';
        }
    }
}
