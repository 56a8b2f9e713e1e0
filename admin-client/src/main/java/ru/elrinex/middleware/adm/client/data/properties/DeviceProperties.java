/*
 * Declares GXT value providers for Device, keyed by an Integer id. They cover network data (IP,
 * UDPXY address, NAT flag, MAC, host name), online state and first and last online dates, firmware
 * and client versions, and links to its type, provider, account, language and client type. A
 * single label provider names each device.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import java.util.Date;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.Language;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.device.ClientType;

/**
 * 
 * GXT property access for Device
 *
 */
public interface DeviceProperties extends ImprovedPropertyAccess<Device, Integer> {

	ValueProvider<Device, String> ipaddr();
	ValueProvider<Device, Boolean> wsConnected();
	ValueProvider<Device, String> uniqueId();
	ValueProvider<Device, Date> lastOnline();
	ValueProvider<Device, String> lastFwVer();
	ValueProvider<Device, Date> firstOnline();
	ValueProvider<Device, Boolean> useNat();
	ValueProvider<Device, String> operationSystem();
	ValueProvider<Device, String> udpxyAddr();
	ValueProvider<Device, DeviceType> deviceType();
	ValueProvider<Device, Provider> provider();
	ValueProvider<Device, Account> account();
	ValueProvider<Device, Language> language();
	ValueProvider<Device, String> macAddress();
	ValueProvider<Device, String> userLabel();
	ValueProvider<Device, String> hostName();
	ValueProvider<Device, String> clientVersion();
	ValueProvider<Device, ClientType> clientType();
	
	/**
	 * Wherever this label provider is used, a device is shown by its uniqueId, not by its MAC
	 * address, host name or user label.
	 */
	@Editor.Path("uniqueId")
	LabelProvider<Device> labelProvider();
	
}
