/*
 * Holds an id, a display text and a download URL as a plain mutable object with no persistence
 * mapping.
 */
package ru.elrinex.middleware.model.report;

/**
 * An entry of a download list shown in the admin UI: the text to show and the URL to fetch.
 */
public class DownloadClientItem {
    private Integer id;
    private String text;
    private String downloadUrl;

    /**
     * Leaves all three fields null; callers fill them through the setters.
     */
    public DownloadClientItem() {
    }

    /**
     * Stores the arguments as given, with no checks, so a null text or URL stays null.
     */
    public DownloadClientItem(Integer id, String text, String downloadUrl) {
        this.id = id;
        this.text = text;
        this.downloadUrl = downloadUrl;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
