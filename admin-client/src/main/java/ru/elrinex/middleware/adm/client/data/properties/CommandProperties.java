/*
 * Generated GXT value providers for Command rows. Each method must match a getter on Command, and
 * four of the columns are Date values.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.sencha.gxt.core.client.ValueProvider;

import java.util.Date;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.command.Command;

/**
 * GXT property access for Command
 */
public interface CommandProperties extends ImprovedPropertyAccess<Command, Integer> {

	ValueProvider<Command, String> commandName();
	ValueProvider<Command, Device> device();
	ValueProvider<Command, Date> created();
	ValueProvider<Command, Date> postTime();
	ValueProvider<Command, Date> ttl();
	/**
	 * The odd name readed is kept as is; it must match the Command getter exactly, or generation
	 * fails.
	 */
	ValueProvider<Command, Date> readed();
}
