/*
 * Serializable CAS configuration entry: a numeric id, a type string and a free-form string option
 * map.
 */
package ru.elrinex.middleware.api.tvipapi.response.info.dto;

import java.io.Serializable;
import java.util.Map;

public class CasConfigDto implements Serializable {
	private static final long serialVersionUID = 1L;
	public Integer id;
	public String type;
	
	public Map<String, String> options;
}
