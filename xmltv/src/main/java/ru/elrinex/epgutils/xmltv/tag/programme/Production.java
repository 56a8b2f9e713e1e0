package ru.elrinex.epgutils.xmltv.tag.programme;

import ru.elrinex.epgutils.xmltv.util.ElementWithLangAtt;

/**
 * Parent: programme
 */
public class Production extends ElementWithLangAtt {}
