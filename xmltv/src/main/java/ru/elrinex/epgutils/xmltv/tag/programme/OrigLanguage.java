package ru.elrinex.epgutils.xmltv.tag.programme;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import ru.elrinex.epgutils.xmltv.util.ElementWithLangAtt;

/**
 * Parent: programme
 */
@JacksonXmlRootElement(localName = "orig-language")
public class OrigLanguage extends ElementWithLangAtt {}
