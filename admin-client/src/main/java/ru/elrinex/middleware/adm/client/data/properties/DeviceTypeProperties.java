/*
 * Declares GXT property access for DeviceType, keyed by Integer. Beside the plain field providers
 * it adds two default methods. One reads and writes the name of the nested device type class. The
 * other builds a readable label from type, vendor and model.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.device.DeviceTypeClass;

/**
 * 
 * GXT property access for DeviceType
 *
 */
public interface DeviceTypeProperties extends ImprovedPropertyAccess<DeviceType, Integer> {

	ValueProvider<DeviceType, String> deviceType();
	ValueProvider<DeviceType, String> vendor();
	ValueProvider<DeviceType, String> model();
	ValueProvider<DeviceType, DeviceTypeClass> deviceTypeClass();

	/**
	 * getValue returns null when no class is set. setValue first attaches a new empty
	 * DeviceTypeClass in that case and then sets its name, so editing the name of a type without a
	 * class creates one.
	 */
	default ValueProvider<DeviceType, String> deviceTypeClassName() {
		return new ValueProvider<DeviceType, String>() {
			@Override
			public String getValue(DeviceType deviceType) {
				return deviceType.getDeviceTypeClass() == null ? null : deviceType.getDeviceTypeClass().getName();
			}

			@Override
			public void setValue(DeviceType deviceType, String deviceTypeClassName) {
				if (deviceType.getDeviceTypeClass() == null) {
					deviceType.setDeviceTypeClass(new DeviceTypeClass());
				}
				deviceType.getDeviceTypeClass().setName(deviceTypeClassName);
			}

			@Override
			public String getPath() {
				return "deviceTypeClass.name";
			}
		};
	}

	/**
	 * The empty path binds the label to the whole DeviceType. "STB" with vendor "Acme" and model
	 * "X1" gives "STB (Acme / X1)"; with vendor only, "STB (Acme / )"; with neither, just "STB".
	 */
	@Editor.Path("")
	default LabelProvider<DeviceType> deviceTypeLabel() {

		// "type (vendor / model)", leaving out whichever part is missing
		return deviceType -> {
			StringBuilder builder = new StringBuilder().append(deviceType.getDeviceType());
			String vendor = deviceType.getVendor();
			String model = deviceType.getModel();
			if (vendor != null && model != null) {
				builder.append(" (").append(vendor).append(" / ").append(model).append(")");
			} else if (vendor != null) {
				builder.append(" (").append(vendor).append(" / )");
			} else if (model != null) {
				builder.append(" ( / ").append(model).append(")");
			}
			return builder.toString();
		};
	}
}
