/*
 * Typed accessors over the EPG source bean for the sources grid and its editor, covering the
 * feed's name, type, URL, active flag, minute offset, merge depth mode and last load time.
 * epgSourceNameLabel shows a source by its name in combo boxes and lists.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import java.util.Date;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.EpgSource;
import ru.elrinex.middleware.util.EpgMergeDepthMode;

/**
 * GXT property access for EpgSource
 */
public interface EpgSourceProperties extends ImprovedPropertyAccess<EpgSource, Integer> {

	ValueProvider<EpgSource, String> epgSourceName();
	ValueProvider<EpgSource, String> epgSourceType();
	ValueProvider<EpgSource, String> epgSourceUrl();
	ValueProvider<EpgSource, Boolean> active();
	ValueProvider<EpgSource, Integer> offsetMins();
	ValueProvider<EpgSource, EpgMergeDepthMode> epgMergeDepthMode();
	ValueProvider<EpgSource, Date> lastLoad();

	/**
	 * The path points the label at epgSourceName, since no property is named after the method.
	 */
	@Editor.Path("epgSourceName")
	LabelProvider<EpgSource> epgSourceNameLabel();
}
