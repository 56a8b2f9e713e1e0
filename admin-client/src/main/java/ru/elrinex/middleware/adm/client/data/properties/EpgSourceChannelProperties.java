/*
 * Typed accessors over the EPG source channel bean for grids and editors, with two ways to show a
 * channel: nameLabel gives the plain text a field displays, and labelRenderer builds the richer
 * escaped HTML row a drop-down lists. The renderer reads the channel's name, its id at the source
 * and the name of the source it belongs to, and skips whichever of these is missing.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.text.shared.AbstractSafeHtmlRenderer;
import com.google.gwt.text.shared.SafeHtmlRenderer;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import java.util.Date;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.EpgSource;
import ru.elrinex.middleware.model.EpgSourceChannel;

/**
 * GXT property access for EpgSourceChannel
 */
public interface EpgSourceChannelProperties extends ImprovedPropertyAccess<EpgSourceChannel, Integer> {

	ValueProvider<EpgSourceChannel, EpgSource> source();
	ValueProvider<EpgSourceChannel, String> sourceChannelId();
	ValueProvider<EpgSourceChannel, String> sourceChannelName();
	ValueProvider<EpgSourceChannel, Integer> offsetMins();
	ValueProvider<EpgSourceChannel, Date> epgServiceUpdated();

	/**
	 * The field shows the source's channel name alone.
	 */
	@Editor.Path("sourceChannelName")
	LabelProvider<EpgSourceChannel> nameLabel();

	/**
	 * A drop-down row, escaped: the channel name, the source's own channel id in brackets and the
	 * source name in parentheses, e.g. "First [ch1] (XMLTV main)". Parts that are null are left
	 * out.
	 */
	default SafeHtmlRenderer<EpgSourceChannel> labelRenderer() {
		return new AbstractSafeHtmlRenderer<EpgSourceChannel>() {
			@Override
			public SafeHtml render(EpgSourceChannel object) {
				// Every part goes through this one builder, so the row comes out as a single
				// escaped SafeHtml value.
				SafeHtmlBuilder sb = new SafeHtmlBuilder();
				// A null row renders as empty HTML instead of failing on the getters below.
				if (object == null) {
					return sb.toSafeHtml();
				}
				// Names come from an outside source, so they are escaped and any markup in them
				// shows as text.
				if (object.getSourceChannelName() != null) {
					sb.appendEscaped(object.getSourceChannelName());
				}
				if (object.getSourceChannelId() != null) {
					// Only the fixed brackets go in as HTML constants, and the id between them is
					// escaped like the name.
					sb.appendHtmlConstant(" [").appendEscaped(object.getSourceChannelId()).appendHtmlConstant("]");
				}
				// Both the source and its name are checked, so a channel with no source, or one
				// whose source has no name, gets no parentheses; e.g. name "First", no id and no
				// source renders as just "First".
				if (object.getSource() != null && object.getSource().getEpgSourceName() != null) {
					sb.appendHtmlConstant(" (").appendEscaped(object.getSource().getEpgSourceName()).appendHtmlConstant(")");
				}
				return sb.toSafeHtml();
			}
		};
	}
}
