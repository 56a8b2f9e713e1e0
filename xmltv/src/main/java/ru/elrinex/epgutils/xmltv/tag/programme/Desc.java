/*
 * Maps a programme's description element, carrying a language attribute and text through
 * ElementWithLangAtt.
 */
package ru.elrinex.epgutils.xmltv.tag.programme;

import ru.elrinex.epgutils.xmltv.util.ElementWithLangAtt;

/**
 * Parent: programme
 */
public class Desc extends ElementWithLangAtt {

    public Desc() {
        super();
    }

    public Desc(String lang, String val) {
        super(lang, val);
    }

}
