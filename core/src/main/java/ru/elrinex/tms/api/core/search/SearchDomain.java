/*
 * Search domains that Jackson serializes as their lowercase constant names.
 */
package ru.elrinex.tms.api.core.search;

import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;

public enum SearchDomain implements Serializable {

    VOD,
    TV;

    /**
     * For example, TV serializes as tv.
     */
    @JsonValue
    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
