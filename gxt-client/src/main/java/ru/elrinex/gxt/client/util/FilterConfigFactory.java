/*
 * Builds GXT filter configurations from strings; the shorter overloads delegate to the
 * four-argument version and fill a missing comparison or type with empty strings.
 */
package ru.elrinex.gxt.client.util;

import com.sencha.gxt.data.shared.loader.FilterConfig;
import com.sencha.gxt.data.shared.loader.FilterConfigBean;

public class FilterConfigFactory {
	
	public static FilterConfig createFilterConfig(String field, String value) {
		return createFilterConfig(field, "", value, "");
	}
	
	public static FilterConfig createFilterConfig(String field, String comparison, String value) {
		return createFilterConfig(field, comparison, value, "");
	}
	
	/**
	 * Sets every field on a fresh FilterConfigBean, so the parts a caller leaves out become ""
	 * rather than staying unset.
	 */
	public static FilterConfig createFilterConfig(String field, String comparison, String value, String type) {
		FilterConfigBean filterConfigBean = new FilterConfigBean();
		filterConfigBean.setField(field);
		filterConfigBean.setComparison(comparison);
		filterConfigBean.setValue(value);
		filterConfigBean.setType(type);
		return filterConfigBean;
	}

}
