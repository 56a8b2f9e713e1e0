/*
 * Typed accessors over the EPG event bean for GXT grids, stores and editors: each value provider
 * reads and writes the event property that has its name, and titleLabel lets combo boxes and lists
 * show an event by its title.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import java.util.Date;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.AgeGroup;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.EpgEvent;

/**
 * GXT property access for EpgEvent
 */
public interface EpgEventProperties extends ImprovedPropertyAccess<EpgEvent, Long> {

	ValueProvider<EpgEvent, Channel> channel();
	ValueProvider<EpgEvent, AgeGroup> ageGroup();
	ValueProvider<EpgEvent, Date> start();
	ValueProvider<EpgEvent, Date> stop();
	ValueProvider<EpgEvent, String> title();
	ValueProvider<EpgEvent, String> description();
	ValueProvider<EpgEvent, Boolean> auto();
	ValueProvider<EpgEvent, Long> epgVersion();

	/**
	 * The path ties the label to the title property, because the method's own name matches no
	 * property of the event.
	 */
	@Editor.Path("title")
	LabelProvider<EpgEvent> titleLabel();
}
