/*
 * Plain holder with public fields, read and written directly without accessors.
 */
package ru.elrinex.tms.api.tvipapi.response.core.dto;

/**
 * Pairs an id with a display title, and both may be null.
 */
public class TagDto {
	public Integer id;
	public String title;
}
