/*
 * Declares GXT value providers for Tarif, keyed by an Integer id. They cover visibility flags, the
 * owning provider and tag, the linked additional tariffs and channel tags, and the enabled flag. A
 * label provider shows the name.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import java.util.List;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.ChannelTag;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.Tarif;
import ru.elrinex.middleware.model.TarifTag;

/**
 * 
 * GXT property access for Tarif
 *
 */
public interface TarifProperties extends ImprovedPropertyAccess<Tarif, Integer> {

	ValueProvider<Tarif, String> name();
	ValueProvider<Tarif, Boolean> publicTarif();
	ValueProvider<Tarif, Boolean> showOnWww();
	ValueProvider<Tarif, Provider> provider();
	ValueProvider<Tarif, TarifTag> tag();
	/**
	 * Gives the list of other Tarif objects that this tariff allows as additional tariffs.
	 */
	ValueProvider<Tarif, List<Tarif>> allowedAdditionalTarifs();
	ValueProvider<Tarif, List<ChannelTag>> channelTags();
	ValueProvider<Tarif, Boolean> enabled();
	
	@Editor.Path("name")
	LabelProvider<Tarif> nameLabel();
	
}
