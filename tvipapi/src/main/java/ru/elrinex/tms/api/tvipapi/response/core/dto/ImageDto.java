/*
 * Mutable image reference with a URL and an optional size, exposed through the ImageCore interface
 * and Serializable so it can be stored or sent as a Java object.
 */
package ru.elrinex.tms.api.tvipapi.response.core.dto;

import java.io.Serializable;

import ru.elrinex.tms.api.core.ImageCore;

/**
 * Width and height are boxed, so either may be null.
 */
public class ImageDto implements ImageCore, Serializable {
    /**
     * Fixed at 1; changing the fields without changing this value can break reading objects
     * serialized before the change.
     */
    private static final long serialVersionUID = 1L;

    private String url;
    private Integer width;
    private Integer height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }
}
