package ru.elrinex.epgutils.xmltv.tag.programme;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * Parent: programme, e.g. {@code <star-rating><value>3/5</value></star-rating>}
 */
@JacksonXmlRootElement(localName = "star-rating")
public class StarRating extends Rating {}
