/*
 * Bean sent back after an image lands in a session's temporary slot, carrying its width, height
 * and byte size for the client. The no-argument constructor and setters let it be built empty and
 * filled field by field, and all three fields start null.
 */
package ru.elrinex.gxt.shared.dispatch.rest.response;

/**
 * Dimensions and size in bytes of an image uploaded to a temporary slot.
 */
public class UploadImageResponse {

    private Integer width;
    private Integer height;
    private Integer size;

    public UploadImageResponse() {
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

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
