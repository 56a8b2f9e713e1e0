/*
 * Creates Device objects. create sets only account, provider and unique id on a new Device, while
 * copy builds a new Device and transfers fourteen properties read from src through its getters.
 */
package ru.elrinex.middleware.util;

import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.Provider;

public class DeviceModelFactory {

    public static Device create(Account acc, Provider prov, String uniqueId) {
        Device device = new Device();
        device.setAccount(acc);
        device.setProvider(prov);
        device.setUniqueId(uniqueId);
        return device;
    }

    /**
     * Properties not copied here keep the values a new Device starts with; a null src throws
     * NullPointerException at the first getter.
     */
    public static Device copy(Device src) {
        Device copy = new Device();

        copy.setAccount(src.getAccount());
        copy.setProvider(src.getProvider());
        copy.setUniqueId(src.getUniqueId());
        copy.setAuthkey(src.getAuthkey());
        copy.setMediaKey(src.getMediaKey());
        copy.setDeviceType(src.getDeviceType());
        copy.setLanguage(src.getLanguage());
        copy.setIpaddr(src.getIpaddr());
        copy.setOperationSystem(src.getOperationSystem());
        copy.setUdpxyAddr(src.getUdpxyAddr());
        copy.setUseNat(src.getUseNat());
        copy.setLastFwVer(src.getLastFwVer());
        copy.setWsConnected(src.getWsConnected());
        copy.setMacAddress(src.getMacAddress());

        return copy;
    }
}
