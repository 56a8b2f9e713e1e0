/*
 * Maps a programme's title element; the two-argument constructor hands language and text to
 * ElementWithLangAtt.
 */
package ru.elrinex.epgutils.xmltv.tag.programme;

import ru.elrinex.epgutils.xmltv.util.ElementWithLangAtt;

/**
 * Parent: programme
 */
public class Title extends ElementWithLangAtt {

    public Title() {
        super();
    }

    public Title(String lang, String val) {
        super(lang, val);
    }

}
