/*
 * Provider entry in the available provider list, holding both a logo string and a structured
 * ImageDto.
 */
package ru.elrinex.middleware.api.tvipapi.response.account.dto;

import ru.elrinex.middleware.api.tvipapi.response.core.dto.ImageDto;

public class ProviderDto {
    public Integer id;
    public String name;
    public String title;
    public String logo;
    public String description;
    public ImageDto logo_image;
}
