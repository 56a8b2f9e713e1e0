/*
 * Maps a channel's XML display-name element; its language attribute and text come from
 * ElementWithLangAtt, which both constructors delegate to.
 */
package ru.elrinex.epgutils.xmltv.tag.channel;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import ru.elrinex.epgutils.xmltv.util.ElementWithLangAtt;

/**
 * Parent: channel
 */
@JacksonXmlRootElement(localName = "display-name")
public class DisplayName extends ElementWithLangAtt {

    public DisplayName() {
        super();
    }

    public DisplayName(String lang, String val) {
        super(lang, val);
    }

}
