/*
 * Three one-letter orientation constants, written to JSON by their names.
 */
package ru.elrinex.middleware.api.tvipapi.response.search.dto;

public enum SearchOrientationDto {
    V,H,S
}
