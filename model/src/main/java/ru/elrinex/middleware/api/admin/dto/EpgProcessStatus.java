/*
 * Stage values carried in EpgSourceImportStatus.status during an update.
 */
package ru.elrinex.middleware.api.admin.dto;

/**
 * Stage of a running EPG update.
 */
public enum EpgProcessStatus {
    IMPORTING,
    MERGING,
    REFRESH_CACHE
}
