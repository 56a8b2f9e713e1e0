/*
 * Serializable age group entry with an id, a numeric age and a caption.
 */
package ru.elrinex.middleware.api.tvipapi.response.core.dto;

import java.io.Serializable;

public class AgeGroupDto implements Serializable {
	private static final long serialVersionUID = 1L;
	public Integer id;
	public Integer age;
	public String caption;
}
