package ru.elrinex.epgutils.xmltv.tag.programme;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import ru.elrinex.epgutils.xmltv.util.ElementWithSystemAtt;

/**
 * Parent: programme
 */
@JacksonXmlRootElement(localName = "episode-num")
public class EpisodeNum extends ElementWithSystemAtt {}
