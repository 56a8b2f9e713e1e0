/*
 * Extends the account struct with one DeviceInfo per device of the account, built at construction
 * time from account.getDevices().
 */
package ru.elrinex.middleware.api.xmlrpc.dto;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.middleware.api.xmlrpc.support.type.XmlRpcStruct;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;

public class AccountInfoDtoWithDevices extends AccountInfoDto {

    /**
     * The field starts as an empty list, so an account without devices sends an empty array, never
     * null.
     */
    public List<DeviceInfo> devices = new ArrayList<>();

    public AccountInfoDtoWithDevices(Account account) {
        // The one-argument form keeps the login as text.
        this(account, false);
    }

    public AccountInfoDtoWithDevices(Account account, boolean numericLogin) {
        super(account, numericLogin);
        if (account.getDevices() != null) {
            for (Device device : account.getDevices()) {
                devices.add(new DeviceInfo(device));
            }
        }
    }

    /**
     * Each DeviceInfo copies three fields from a Device at construction time; later changes to
     * that Device do not reach it.
     */
    public static class DeviceInfo implements XmlRpcStruct {
        public Integer id;
        public String unique_id;
        public String device_type;

        public DeviceInfo(Device device) {
            this.id = device.getId();
            this.unique_id = device.getUniqueId();
            // A device without a type gets a null device_type instead of throwing.
            this.device_type = device.getDeviceType() == null ? null : device.getDeviceType().getDeviceType();
        }
    }
}
