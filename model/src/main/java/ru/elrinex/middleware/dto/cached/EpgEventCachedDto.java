/*
 * Holds one event's fields in public, snake_case fields with no behaviour, so it can be serialized
 * as a cache entry.
 */
package ru.elrinex.middleware.dto.cached;

import java.io.Serializable;

public class EpgEventCachedDto implements Serializable {
    /**
     * Fixed at 1, so serialized copies stay readable until the class changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    public String event_id;
    public Integer age_group_id;
    public Integer channel_id;
    public Integer start;
    public Integer end;
    public String title_image;
    public String title;
    public String description;
    public Integer event_image_width;
    public Integer event_image_height;
}
