/*
 * Describes an image by a settable URL and read-only width and height, which may be null.
 */
package ru.elrinex.tms.api.core;

public interface ImageCore {

    String getUrl();

    void setUrl(String url);

    Integer getWidth();

    Integer getHeight();

}
