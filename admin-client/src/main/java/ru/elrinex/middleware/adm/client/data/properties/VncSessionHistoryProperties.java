/*
 * Read-side accessors for one VNC session record in a history grid: the device and admin involved,
 * the start and stop times, the port, and whether the session is opened. The stop time and opened
 * flag together describe a session's state.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.sencha.gxt.core.client.ValueProvider;

import java.util.Date;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.Admin;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.VncSessionHistory;

/**
 * GXT property access for VncSessionHistory
 */
public interface VncSessionHistoryProperties extends ImprovedPropertyAccess<VncSessionHistory, Integer> {

	ValueProvider<VncSessionHistory, Device> device();
	ValueProvider<VncSessionHistory, Admin> admin();
	ValueProvider<VncSessionHistory, Date> start();
	ValueProvider<VncSessionHistory, Date> stop();
	ValueProvider<VncSessionHistory, Integer> port();
	/**
	 * Boolean flag of the session, shown as its own column beside the times.
	 */
	ValueProvider<VncSessionHistory, Boolean> opened();
}
