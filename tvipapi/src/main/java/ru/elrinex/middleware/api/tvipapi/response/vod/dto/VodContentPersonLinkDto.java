/*
 * Links a person id and full name to a title string for a team entry.
 */
package ru.elrinex.middleware.api.tvipapi.response.vod.dto;

public class VodContentPersonLinkDto {
    public Integer person_id;
    public String fullname;
    public String title;
}
