/*
 * Contract for image records edited in the admin UI: a read-only id, pixel dimensions and byte
 * size, plus a writable session key that links an upload not yet saved.
 */
package ru.elrinex.gxt.shared.dispatch.rest.response;

/**
 * An image as the image field edits it. sessionTmpKey names an upload still held in the HTTP
 * session; the server turns it into a stored image on save.
 */
public interface ImageEntity {

    Integer getId();

    Integer getWidth();

    Integer getHeight();

    /**
     * In bytes.
     */
    Integer getSize();

    String getSessionTmpKey();

    void setSessionTmpKey(String sessionTmpKey);
}
