/*
 * Single content entry with an id, a title, a url and a numeric type id.
 */
package ru.elrinex.tms.api.tvipapi.response.vod.dto;

public class VodContentItemDto {
    public Integer id;
    public String title;
    public String url;
    public Integer type_id;
}
