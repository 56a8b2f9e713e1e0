/*
 * One VOD category with its name, logo path and image, and an integer tag list.
 */
package ru.elrinex.middleware.api.tvipapi.response.vod.dto;

import java.util.List;

import ru.elrinex.middleware.api.tvipapi.response.core.dto.ImageDto;

public class VodCategoryDto {
    public Integer id;
    public String name;
    public String logo;
    public List<Integer> tags;
    public ImageDto logo_image;
}
