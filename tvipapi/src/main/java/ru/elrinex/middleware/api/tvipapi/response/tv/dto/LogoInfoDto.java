/*
 * Width and height pair, both nullable Integer values.
 */
package ru.elrinex.middleware.api.tvipapi.response.tv.dto;

public class LogoInfoDto {
    public Integer width;
    public Integer height;
}
