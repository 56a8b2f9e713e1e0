/*
 * Recursive group node: each group holds its own items and nested child groups, forming a tree of
 * any depth.
 */
package ru.elrinex.tms.api.tvipapi.response.vod.dto;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.core.dto.ImageDto;

public class VodContentGroupDto {
    public Integer id;
    public String title;
    public String description;
    public String poster_path;
    public String remark;
    /**
     * Starts null, unlike children, so check for null before iterating.
     */
    public List<VodContentItemDto> items;
    public List<VodContentGroupDto> children = new ArrayList<>();
    public ImageDto poster_image;
}
