/*
 * Single-letter orientation constants for search, with no custom serialization.
 */
package ru.elrinex.tms.api.core.search;

public enum SearchOrientation {
    V,
    H,
    S
}
