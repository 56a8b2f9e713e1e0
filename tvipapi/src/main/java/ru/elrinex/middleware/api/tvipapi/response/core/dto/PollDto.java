/*
 * Polling settings nested in server info: an integer interval and a float timeslot.
 */
package ru.elrinex.middleware.api.tvipapi.response.core.dto;

public class PollDto {
	public Integer interval;
	public Float timeslot;
}
