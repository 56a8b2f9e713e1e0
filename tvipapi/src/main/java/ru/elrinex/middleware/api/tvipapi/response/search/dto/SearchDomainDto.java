/*
 * Search domains whose JSON form is the lowercase constant name, so VOD is written as vod.
 */
package ru.elrinex.middleware.api.tvipapi.response.search.dto;

import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;

public enum  SearchDomainDto implements Serializable {
    VOD, TV;

    @JsonValue
    public String toString() {
        return this.name().toLowerCase();
    }

}
