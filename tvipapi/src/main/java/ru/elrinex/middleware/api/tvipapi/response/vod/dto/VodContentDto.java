/*
 * Base content entry used in list replies and extended by VodContentDetailDto: id, title, poster
 * and background paths and images, and a view mode number.
 */
package ru.elrinex.middleware.api.tvipapi.response.vod.dto;

import ru.elrinex.middleware.api.tvipapi.response.core.dto.ImageDto;

public class VodContentDto {
    public Integer id;
    public String title;
    public String poster_path;
    public String background_poster_path;
    public Integer view_mode;
    public ImageDto poster_image;
    public ImageDto background_poster_image;
}
