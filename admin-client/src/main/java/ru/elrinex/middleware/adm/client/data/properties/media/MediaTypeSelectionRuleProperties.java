/*
 * Typed accessors over a media type selection rule: a priority, the provider and device type it
 * applies to, and the media types it selects. Grids and editors read and write each of these as a
 * whole value.
 */
package ru.elrinex.middleware.adm.client.data.properties.media;

import com.sencha.gxt.core.client.ValueProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.media.MediaServer;
import ru.elrinex.middleware.model.media.MediaTypeSelectionRule;

/**
 * GXT property access for MediaTypeSelectionRule
 */
public interface MediaTypeSelectionRuleProperties extends ImprovedPropertyAccess<MediaTypeSelectionRule, Integer> {

	ValueProvider<MediaTypeSelectionRule, Integer> priority();
	ValueProvider<MediaTypeSelectionRule, Provider> provider();
	ValueProvider<MediaTypeSelectionRule, DeviceType> deviceType();
	ValueProvider<MediaTypeSelectionRule, MediaServer.MediaType> mediaType();
	/**
	 * The rule holds a second media type, separate from mediaType, for DVR playback.
	 */
	ValueProvider<MediaTypeSelectionRule, MediaServer.MediaType> dvrMediaType();
}
