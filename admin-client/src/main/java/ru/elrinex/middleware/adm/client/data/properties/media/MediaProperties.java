/*
 * Typed accessors over the media bean for grids and editors: its name, resource id, the media
 * server it is served from, the media type used without CAS, and its default time-shift depth.
 */
package ru.elrinex.middleware.adm.client.data.properties.media;

import com.sencha.gxt.core.client.ValueProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.media.Media;
import ru.elrinex.middleware.model.media.MediaServer;

/**
 * GXT property access for Media
 */
public interface MediaProperties extends ImprovedPropertyAccess<Media, Integer> {

	ValueProvider<Media, String> name();
	ValueProvider<Media, String> resourceId();
	ValueProvider<Media, MediaServer> mediaServer();
	/**
	 * The type is the enum nested in MediaServer, which the media-related accessors all share.
	 */
	ValueProvider<Media, MediaServer.MediaType> noCasMediaType();
	ValueProvider<Media, Integer> defaultTimeShiftDepth();
}
