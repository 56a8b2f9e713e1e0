/*
 * Names are stored as text in EpgSource; renaming one makes getEpgSourceTypeEnum throw.
 */
package ru.elrinex.middleware.model;

/**
 * Import protocol of an EPG source: an XMLTV file, or the EPG service's index with per-channel
 * files.
 */
public enum EpgSourceType {
    XMLTV,
    EPG_SERVICE
}
