/*
 * Date pattern strings in SimpleDateFormat syntax, shared as interface constants.
 */
package ru.elrinex.middleware.util;

public interface DateFormats {

    /**
     * XXX gives an offset with a colon, e.g. +03:00, while ZZZ below gives +0300.
     */
    String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";

    String NO_COLON_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZZ";

    String NO_TIMEZONE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    String INVERTED_DOTTED_DATE_FORMAT = "dd.MM.yyyy'T'HH:mm:ss";

    String EPG_REQUEST_DATE_FORMAT = "yyyy-MM-dd";

    String DD_MM_YYYY_HH_mm_ss_SSS = "dd.MM.yyyy HH:mm:ss.SSS";

    String FLUSSONIC_URL_FORMAT = "yyyy/MM/dd/HH/mm";

    String REPORT_DD_MM_YYYY_DOTTED = "dd.MM.yyyy";

    String REPORT_DD_MM_YYYY_DASHED = "yyyy-MM-dd";

}
