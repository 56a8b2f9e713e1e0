/*
 * Carries a single preview URL string, nested under a channel's preview field.
 */
package ru.elrinex.tms.api.tvipapi.response.tv.dto;

public class PreviewDto {
    public String url;
}
