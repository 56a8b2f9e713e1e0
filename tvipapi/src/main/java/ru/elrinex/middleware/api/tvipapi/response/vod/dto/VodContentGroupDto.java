/*
 * A content group that nests recursively: children holds more groups of the same type, each with
 * its own items and poster. The items list starts null while children starts empty.
 */
package ru.elrinex.middleware.api.tvipapi.response.vod.dto;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.middleware.api.tvipapi.response.core.dto.ImageDto;

public class VodContentGroupDto {

    public Integer id;
    public String title;
    public String description;
    public String poster_path;
    public String remark;
    public List<VodContentItemDto> items;
    public List<VodContentGroupDto> children = new ArrayList<>();
    public ImageDto poster_image;

}
