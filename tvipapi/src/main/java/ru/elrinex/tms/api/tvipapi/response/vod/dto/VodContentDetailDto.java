/*
 * Extends the base content record with detail fields, and nests lists of items, team members and
 * child groups.
 */
package ru.elrinex.tms.api.tvipapi.response.vod.dto;

import java.util.ArrayList;
import java.util.List;

public class VodContentDetailDto extends VodContentDto {
    public String original_title;
    public Integer year;
    public String description;
    public Integer duration_min;
    public Integer age_group_id;
    /**
     * Unlike tags_id, these lists start empty, so they can be iterated without a null check unless
     * they are reassigned to null.
     */
    public List<Integer> categories = new ArrayList<>();
    public List<Integer> tags_id;
    public List<VodContentItemDto> items = new ArrayList<>();
    public List<VodContentPersonLinkDto> team = new ArrayList<>();
    public List<VodContentGroupDto> children = new ArrayList<>();
}
