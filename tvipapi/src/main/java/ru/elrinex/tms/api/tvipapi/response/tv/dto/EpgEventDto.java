/*
 * Holds one EPG event's fields: start and end values, titles, a description, an age group id and
 * an event image. Any of them may be null.
 */
package ru.elrinex.tms.api.tvipapi.response.tv.dto;

import ru.elrinex.tms.api.tvipapi.response.core.dto.ImageDto;

public class EpgEventDto {
    public Integer start;
    public Integer end;
    public String title_image;
    public String title;
    public String description;
    public Integer age_group_id;
    public ImageDto event_image;
}
