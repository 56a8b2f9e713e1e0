/*
 * Typed accessors over a VOD content person link, the row that ties a person to a content in one
 * role. Grids and editors read and write all three ends as whole objects rather than by their ids.
 */
package ru.elrinex.middleware.adm.client.data.properties.vod;

import com.sencha.gxt.core.client.ValueProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.vod.Person;
import ru.elrinex.middleware.model.vod.PersonRole;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.model.vod.VodContentPersonLink;

/**
 * GXT property access for VodContentPersonLink (a person in a role of one content)
 */
public interface VodContentPersonLinkProperties extends ImprovedPropertyAccess<VodContentPersonLink, Integer> {

	ValueProvider<VodContentPersonLink, VodContent> vodContent();
	ValueProvider<VodContentPersonLink, Person> person();
	ValueProvider<VodContentPersonLink, PersonRole> role();
}
