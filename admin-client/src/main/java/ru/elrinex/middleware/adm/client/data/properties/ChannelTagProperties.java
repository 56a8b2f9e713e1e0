/*
 * Declares GXT value providers for ChannelTag, keyed by an Integer id: its name, enabled flag and
 * owning provider, plus the channel and tariff lists linked to the tag.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.ChannelTag;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.Tarif;

/**
 * 
 * GXT property access for ChannelTag
 *
 */
public interface ChannelTagProperties extends ImprovedPropertyAccess<ChannelTag, Integer> {

	ValueProvider<ChannelTag, String> name();
	ValueProvider<ChannelTag, Boolean> enabled();
	ValueProvider<ChannelTag, List<Channel>> channels();
	ValueProvider<ChannelTag, List<Tarif>> tarifs();
	ValueProvider<ChannelTag, Provider> provider();
	
}
