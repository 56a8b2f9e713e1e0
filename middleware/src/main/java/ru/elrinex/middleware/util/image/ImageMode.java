/*
 * Lists the ways an image is fitted to a requested size, each described by an alignment and three
 * flags that the conversion code reads. getImageMode turns the mode segment of an image URL back
 * into a constant and falls back on the file name when that fails. Because the fallback relies on
 * ImageCustomMapper's logo names, the URLs built there and the modes chosen here have to agree.
 */
package ru.elrinex.middleware.util.image;

import ru.elrinex.middleware.util.mapper.ImageCustomMapper;

/**
 * How an image is fitted to a requested size. The code is the mode's part of an image URL.
 */
public enum ImageMode {
    /**
     * Exactly the requested size: the whole image is fitted in, centred, and the rest padded
     * (transparent for PNG). A side left out of the request keeps its stored size.
     */
    DEFAULT_EXACT_MATCH_SIZE("default", Alignment.CENTER, true, true, true),
    /**
     * Exactly the requested size: the image fills it and the overflow is cut off evenly.
     */
    RESIZE_AND_CROP("crop", Alignment.CENTER, true, true, false),
    /**
     * Fitted inside the requested size; the result may be smaller on one side.
     */
    RESIZE("fit", Alignment.CENTER, false, true, false),
    /**
     * Stretched to exactly the requested size.
     */
    STRETCH("stretch", Alignment.CENTER, true, false, false),
    /**
     * Scaled to the requested width and cut at the bottom, or padded below, to the requested
     * height.
     */
    TOP("top", Alignment.TOP, true, true, true);

    public enum Alignment {
        TOP,
        CENTER
    }

    private final String code;
    private final Alignment alignment;
    /**
     * Taken together, the flags make STRETCH the only mode that drops the aspect ratio and RESIZE
     * the only one that can end up smaller than requested. Only DEFAULT_EXACT_MATCH_SIZE and TOP
     * pad.
     */
    private final boolean exactDimensionRequired;
    private final boolean maintainAspectRatio;
    private final boolean applyPadding;

    ImageMode(String code, Alignment alignment, boolean exactDimensionRequired, boolean maintainAspectRatio,
              boolean applyPadding) {
        this.code = code;
        this.alignment = alignment;
        this.exactDimensionRequired = exactDimensionRequired;
        this.maintainAspectRatio = maintainAspectRatio;
        this.applyPadding = applyPadding;
    }

    /**
     * The mode named by the URL's mode code (any case). Without a known code, e.g. when the device
     * left the placeholder unfilled, the file name decides: logos are padded, every other picture
     * (posters, screenshots) is cropped to fill.
     */
    public static ImageMode getImageMode(String fileName, String mode) {
        for (ImageMode imageMode : values()) {
            // equalsIgnoreCase is false for a null mode, so a missing segment falls through to the
            // file-name choice; an unfilled "@@mode@@" matches no code and falls through the same
            // way.
            if (imageMode.code.equalsIgnoreCase(mode)) {
                return imageMode;
            }
        }
        // For example, mode "@@mode@@" with "logo.png" gives DEFAULT_EXACT_MATCH_SIZE, and with
        // "poster.jpeg" it gives RESIZE_AND_CROP.
        return ImageCustomMapper.isLogoFileName(fileName) ? DEFAULT_EXACT_MATCH_SIZE : RESIZE_AND_CROP;
    }

    public String getCode() {
        return code;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public boolean isExactDimensionRequired() {
        return exactDimensionRequired;
    }

    public boolean maintainAspectRatio() {
        return maintainAspectRatio;
    }

    public boolean applyPadding() {
        return applyPadding;
    }

    /**
     * Converted images are cached in every mode.
     */
    public boolean addToCache() {
        return true;
    }
}
