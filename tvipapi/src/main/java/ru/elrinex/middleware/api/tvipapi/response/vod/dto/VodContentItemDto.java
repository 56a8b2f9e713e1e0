/*
 * A content item with id, title, url and a type id.
 */
package ru.elrinex.middleware.api.tvipapi.response.vod.dto;

public class VodContentItemDto {
    public Integer id;
    public String title;
    public String url;
    public Integer type_id;
}
