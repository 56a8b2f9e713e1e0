/*
 * Plain two-value enum with no fields or behaviour.
 */
package ru.elrinex.middleware.util;

/**
 * The kind of content a media entry plays: a live channel or a video-on-demand item.
 */
public enum DigitalContentType {
    CHANNEL,
    VOD
}
