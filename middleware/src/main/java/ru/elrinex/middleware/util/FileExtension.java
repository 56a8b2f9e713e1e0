/*
 * Maps a file name or URL to one of the known archive or XML endings.
 */
package ru.elrinex.middleware.util;

import java.util.Locale;

/**
 * The kinds of EPG files told apart by their name's ending.
 */
public enum FileExtension {
    XML(".xml"),
    GZ(".gz"),
    ZIP(".zip"),
    TGZ(".tgz"),
    TAR_GZ(".tar.gz"),
    TAR(".tar"),
    /**
     * Its empty suffix would match every name, which is why the lookup loop skips it.
     */
    UNKNOWN("");

    private final String suffix;

    FileExtension(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Matches the end of the name (or of a URL's path: query and fragment are ignored),
     * ignoring case; ".tar.gz" wins over ".gz". UNKNOWN when nothing matches.
     */
    public static FileExtension getExtensionFromFilename(String filename) {
        // Cuts everything from the first "?" or "#", e.g. "Guide.XML.GZ?x=1" becomes
        // "guide.xml.gz", which gives GZ.
        String name = filename.replaceFirst("[?#].*$", "").toLowerCase(Locale.ROOT);
        // Checked first because GZ is declared earlier and would otherwise match "a.tar.gz".
        if (name.endsWith(TAR_GZ.suffix)) {
            return TAR_GZ;
        }
        for (FileExtension extension : values()) {
            if (extension != UNKNOWN && name.endsWith(extension.suffix)) {
                return extension;
            }
        }
        return UNKNOWN;
    }
}
