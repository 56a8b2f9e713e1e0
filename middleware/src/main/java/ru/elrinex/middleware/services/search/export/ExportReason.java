/*
 * Labels why an export runs; the exporter only logs it.
 */
package ru.elrinex.middleware.services.search.export;

public enum ExportReason {

    NEW_VERSION_RE_EXPORT,
    SPECIAL_ACTION_RE_EXPORT,
    EXPORT_ON_INIT,
    EXPORT_BY_SCHEDULER
}
