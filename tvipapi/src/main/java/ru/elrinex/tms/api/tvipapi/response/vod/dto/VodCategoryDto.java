/*
 * Data holder for a VOD category; its fields are public and mutable, and they stay null unless
 * set.
 */
package ru.elrinex.tms.api.tvipapi.response.vod.dto;

import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.core.dto.ImageDto;

public class VodCategoryDto {
    public Integer id;
    public String name;
    public String logo;
    public List<Integer> tags;
    public ImageDto logo_image;
}
