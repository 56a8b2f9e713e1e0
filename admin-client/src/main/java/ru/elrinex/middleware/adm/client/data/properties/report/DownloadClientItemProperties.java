/*
 * Typed accessors over a downloadable report list item: the text shown for it and the URL it
 * downloads from.
 */
package ru.elrinex.middleware.adm.client.data.properties.report;

import com.sencha.gxt.core.client.ValueProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.report.DownloadClientItem;

/**
 * GXT property access for DownloadClientItem, the rows of the report month and provider key lists.
 * The id is unique only within one list (a report month's id is its position in the list).
 */
public interface DownloadClientItemProperties extends ImprovedPropertyAccess<DownloadClientItem, Integer> {

	ValueProvider<DownloadClientItem, String> text();
	/**
	 * Unlike the id, the URL is the value that actually locates the report file for a row.
	 */
	ValueProvider<DownloadClientItem, String> downloadUrl();
}
