/*
 * Merges an existing Device into an incoming one, so the incoming object keeps the stored device's
 * identity, network data, keys, timestamps, client info, subscriptions, tags, provisioning scheme
 * and authorities. Fields not copied here keep the values the incoming object already has. The
 * method returns the incoming object itself, or null when there is no existing device. The
 * incoming device must be non-null whenever the existing one is present.
 */
package ru.elrinex.middleware.api.admin.mapper;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceSubscription;
import ru.elrinex.middleware.model.DeviceTag;

/**
 * {@link DeviceMapper} impl.
 */
@Component
public class DeviceMapperImpl implements DeviceMapper {

    @Override
    public Device attachTo(Device existing, Device newly) {
        // With no existing device nothing is copied, and the incoming object is left unchanged.
        if (existing == null) {
            return null;
        }

        // Copying the id makes the incoming object refer to the same stored record.
        newly.setId(existing.getId());

        newly.setIpaddr(existing.getIpaddr());

        newly.setMacAddress(existing.getMacAddress());

        newly.setUniqueId(existing.getUniqueId());

        newly.setLastOnline(existing.getLastOnline());

        newly.setLastFwVer(existing.getLastFwVer());

        newly.setFirstOnline(existing.getFirstOnline());

        newly.setUseNat(existing.getUseNat());

        newly.setOperationSystem(existing.getOperationSystem());

        newly.setUdpxyAddr(existing.getUdpxyAddr());

        newly.setDeviceType(existing.getDeviceType());

        newly.setAuthkey(existing.getAuthkey());

        newly.setMediaKey(existing.getMediaKey());

        newly.setClientType(existing.getClientType());

        newly.setClientVersion(existing.getClientVersion());

        newly.setHostName(existing.getHostName());

        newly.setUserLabel(existing.getUserLabel());

        newly.setProvider(existing.getProvider());

        newly.setRemoteCustomField(existing.getRemoteCustomField());

        // If the incoming device already has a subscription list, that same list instance is
        // refilled with the existing entries. It is nulled out when the existing device has no
        // list.
        if (newly.getDeviceSubscriptions() != null) {
            List<DeviceSubscription> list = existing.getDeviceSubscriptions();
            if (list != null) {
                newly.getDeviceSubscriptions().clear();
                newly.getDeviceSubscriptions().addAll(list);
            } else {
                newly.setDeviceSubscriptions(null);
            }
        } else {
            List<DeviceSubscription> list = existing.getDeviceSubscriptions();
            if (list != null) {
                // Otherwise a new ArrayList copy is made, so the two devices never share one list
                // instance.
                newly.setDeviceSubscriptions(new ArrayList<DeviceSubscription>(list));
            }
        }

        newly.setLanguage(existing.getLanguage());

        // Tags follow the same rule as subscriptions: refill in place, null out, or copy into a
        // new list.
        if (newly.getDeviceTags() != null) {
            List<DeviceTag> list = existing.getDeviceTags();
            if (list != null) {
                newly.getDeviceTags().clear();
                newly.getDeviceTags().addAll(list);
            } else {
                newly.setDeviceTags(null);
            }
        } else {
            List<DeviceTag> list = existing.getDeviceTags();
            if (list != null) {
                newly.setDeviceTags(new ArrayList<DeviceTag>(list));
            }
        }

        newly.setWsConnected(existing.getWsConnected());

        newly.setProvisioningScheme(existing.getProvisioningScheme());

        newly.setAuthorities(existing.getAuthorities());

        return newly;
    }
}
