/*
 * Typed accessors over a media stream type, which pairs a media item with a media type and an
 * optional CAS config. labelProvider builds a short text from these parts so combo boxes and lists
 * can tell the stream types of one media apart.
 */
package ru.elrinex.middleware.adm.client.data.properties.media;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.CasConfig;
import ru.elrinex.middleware.model.media.Media;
import ru.elrinex.middleware.model.media.MediaServer;
import ru.elrinex.middleware.model.media.MediaStreamType;

/**
 * GXT property access for MediaStreamType
 */
public interface MediaStreamTypeProperties extends ImprovedPropertyAccess<MediaStreamType, Integer> {

	ValueProvider<MediaStreamType, Media> media();
	ValueProvider<MediaStreamType, MediaServer.MediaType> mediaType();
	ValueProvider<MediaStreamType, CasConfig> casConfig();

	/**
	 * The media type's constant name, followed by the CAS config's name in brackets when there is
	 * one, e.g. "HLS_MULTI (main)" or "HTTP".
	 */
	@Editor.Path("")
	default LabelProvider<MediaStreamType> labelProvider() {
		return item -> {
			// String.valueOf gives the enum constant's name and keeps a missing media type from
			// throwing.
			String mediaType = String.valueOf(item.getMediaType());
			CasConfig casConfig = item.getCasConfig();
			// With no CAS config only the type shows; otherwise the config's name follows in
			// parentheses, e.g. "HLS_MULTI (main)".
			return casConfig == null ? mediaType : mediaType + " (" + casConfig.getName() + ")";
		};
	}
}
