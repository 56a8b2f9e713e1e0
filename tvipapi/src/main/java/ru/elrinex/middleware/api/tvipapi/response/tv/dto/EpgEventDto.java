/*
 * One guide event with start and end values, title, description, images and the age group it
 * belongs to.
 */
package ru.elrinex.middleware.api.tvipapi.response.tv.dto;

import ru.elrinex.middleware.api.tvipapi.response.core.dto.ImageDto;

public class EpgEventDto {
    public Integer start;
    public Integer end;
    public String title_image;
    public String title;
    public String description;
    public Integer age_group_id;
    public ImageDto event_image;
}
