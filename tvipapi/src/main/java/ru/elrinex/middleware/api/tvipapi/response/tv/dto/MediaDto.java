/*
 * Wraps the single aspect string that ChannelDto carries in its media field.
 */
package ru.elrinex.middleware.api.tvipapi.response.tv.dto;

public class MediaDto {
    public String aspect;

    public MediaDto() {
    }

    public MediaDto(String aspect) {
        this.aspect = aspect;
    }
}
