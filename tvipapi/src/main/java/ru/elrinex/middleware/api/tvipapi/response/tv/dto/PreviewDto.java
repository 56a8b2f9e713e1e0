/*
 * Holds one preview URL; ChannelDto refers to it through its preview field.
 */
package ru.elrinex.middleware.api.tvipapi.response.tv.dto;

public class PreviewDto {
    public String url;
}
