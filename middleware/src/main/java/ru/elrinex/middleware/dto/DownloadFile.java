/*
 * A plain holder filled through setters and read back by the code that writes the download; it
 * checks nothing, so any field may be null.
 */
package ru.elrinex.middleware.dto;

/**
 * A file handed to the client as a download: its bytes, media type and suggested name.
 */
public class DownloadFile {

    /**
     * The setter stores the caller's array without copying, so later changes to that array show
     * here.
     */
    private byte[] data;
    private String contentType;
    private String fileName;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
