/*
 * Carries a logo's width and height as nullable Integers.
 */
package ru.elrinex.tms.api.tvipapi.response.tv.dto;

public class LogoInfoDto {
    public Integer width;
    public Integer height;
}
