/*
 * Extends the list-level content entry with full detail: original title, year, description,
 * duration, age group, category and tag ids, items, team links and child groups.
 */
package ru.elrinex.middleware.api.tvipapi.response.vod.dto;

import java.util.ArrayList;
import java.util.List;

public class VodContentDetailDto extends VodContentDto {
    public String original_title;
    public Integer year;
    public String description;
    public Integer duration_min;
    public Integer age_group_id;
    public List<Integer> categories = new ArrayList<>();
    public List<Integer> tags_id;
    public List<VodContentItemDto> items = new ArrayList<>();
    public List<VodContentPersonLinkDto> team = new ArrayList<>();
    public List<VodContentGroupDto> children = new ArrayList<>();
}
