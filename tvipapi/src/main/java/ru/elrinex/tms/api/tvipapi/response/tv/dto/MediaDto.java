/*
 * Wraps a single aspect string, which stays null when the no-arg constructor is used.
 */
package ru.elrinex.tms.api.tvipapi.response.tv.dto;

public class MediaDto {
    public String aspect;

    public MediaDto() {
    }

    public MediaDto(String aspect) {
        this.aspect = aspect;
    }
}
