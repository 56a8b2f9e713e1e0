/*
 * Base content record that VodContentDetailDto extends; poster and background imagery appear both
 * as path strings and as ImageDto fields.
 */
package ru.elrinex.tms.api.tvipapi.response.vod.dto;

import ru.elrinex.tms.api.tvipapi.response.core.dto.ImageDto;

public class VodContentDto {
    public Integer id;
    public String title;
    public String poster_path;
    public String background_poster_path;
    public Integer view_mode;
    public ImageDto poster_image;
    public ImageDto background_poster_image;
}
