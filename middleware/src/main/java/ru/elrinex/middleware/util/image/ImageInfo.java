/*
 * A mutable holder that header-reading code fills in through its setters; its starting values mark
 * the fields that have not been read yet.
 */
package ru.elrinex.middleware.util.image;

/**
 * Size in pixels and format ("png", "jpeg", "gif", "bmp", "tiff") read from an image file's
 * header. -1 and null while unknown.
 */
public class ImageInfo {

    /**
     * -1 cannot be a real pixel size, so a caller can tell a side that was never read from one
     * that was.
     */
    private int width = -1;
    private int height = -1;
    private String mimeType;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String toString() {
        return "ImageInfo{width=" + width + ", height=" + height + ", mimeType='" + mimeType + "'}";
    }
}
