/*
 * Describes one channel as sent to clients: identity and numbering, stream and preview links,
 * time-shift settings, CAS config references, media aspect and logo image.
 */
package ru.elrinex.middleware.api.tvipapi.response.tv.dto;

import ru.elrinex.middleware.api.tvipapi.response.core.dto.ImageDto;

public class ChannelDto {
    public Integer id;
    public String title;
    public Integer number;
    public String logo;
    public String url;
    public String preview_url;
    public PreviewDto preview;
    public Integer age_group_id;
    public String tshift_proto;
    public Integer tshift_depth;
    public String tshift_base_url;
    public Integer tshift_cas_config_id;
    public Integer cas_config_id;
    public MediaDto media;
    public ImageDto logo_image;
}
