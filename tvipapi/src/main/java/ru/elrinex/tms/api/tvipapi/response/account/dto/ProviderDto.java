/*
 * One provider entry: id, names, text logo, description and image.
 */
package ru.elrinex.tms.api.tvipapi.response.account.dto;

import ru.elrinex.tms.api.tvipapi.response.core.dto.ImageDto;

public class ProviderDto {
    public Integer id;
    public String name;
    public String title;
    public String logo;
    public String description;

    public ImageDto logo_image;
}
