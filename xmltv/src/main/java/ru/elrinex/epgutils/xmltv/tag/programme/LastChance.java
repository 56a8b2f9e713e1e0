package ru.elrinex.epgutils.xmltv.tag.programme;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import ru.elrinex.epgutils.xmltv.util.ElementWithLangAtt;

/**
 * Parent: programme
 */
@JacksonXmlRootElement(localName = "last-chance")
public class LastChance extends ElementWithLangAtt {}
