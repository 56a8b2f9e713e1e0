/*
 * Serializable image reference holding a URL and a nullable width and height.
 */
package ru.elrinex.middleware.api.tvipapi.response.core.dto;

import java.io.Serializable;

public class ImageDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
	public Integer width;
	public Integer height;
}
