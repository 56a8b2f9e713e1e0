/*
 * Holds only the placeholder constants that image URLs are built from; it has no behaviour and
 * cannot be instantiated.
 */
package ru.elrinex.middleware.util;

/**
 * Placeholders put into image URLs for the device to fill in, in the same @@name@@ form as the
 * root URL placeholder. They follow the image id: "/image/png/42/@@width@@/@@height@@/@@mode@@/logo.png".
 * A device that leaves them unfilled gets the image in its stored size and default mode.
 */
public final class UrlTemplateEncoder {

    public static final String WIDTH_TEMPLATE = "@@width@@";
    public static final String HEIGHT_TEMPLATE = "@@height@@";
    public static final String IMAGE_MODE_TEMPLATE = "@@mode@@";

    public static final String WIDTH_HEIGHT_TEMPLATE = "/" + WIDTH_TEMPLATE + "/" + HEIGHT_TEMPLATE;
    public static final String CUSTOM_IMAGE_MODE_TEMPLATE = "/" + IMAGE_MODE_TEMPLATE;

    private UrlTemplateEncoder() {
    }
}
