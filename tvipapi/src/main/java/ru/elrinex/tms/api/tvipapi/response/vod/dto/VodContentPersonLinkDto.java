/*
 * Team entry that pairs a person id and full name with a title string.
 */
package ru.elrinex.tms.api.tvipapi.response.vod.dto;

public class VodContentPersonLinkDto {
    public Integer person_id;
    public String fullname;
    public String title;
}
