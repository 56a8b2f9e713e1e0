/*
 * Polling settings: an integer interval and a float timeslot.
 */
package ru.elrinex.tms.api.tvipapi.response.core.dto;

public class PollDto {
    public Integer interval;
    public Float timeslot;
}
