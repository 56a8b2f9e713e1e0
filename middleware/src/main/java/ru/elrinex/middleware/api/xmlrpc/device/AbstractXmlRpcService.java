/*
 * Holds the services shared by the legacy device handlers and gives subclasses two lookups of the
 * calling device. Both read the current call's state from RemoteDeviceService, which takes no
 * argument here, so they are meaningful only while a device call is handled. getDevice builds on
 * getDeviceAnonymousAllowed, so the blocked check always runs before the auth-key check.
 */
package ru.elrinex.middleware.api.xmlrpc.device;

import org.apache.xmlrpc.XmlRpcException;

import ru.elrinex.middleware.api.xmlrpc.support.SpringXmlRpcServiceInterface;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.services.auth.DeviceAuthenticationService;
import ru.elrinex.middleware.services.device.DeviceManagementService;
import ru.elrinex.middleware.services.device.RemoteDeviceService;

/**
 * Base of the legacy device handlers. The calling device was authenticated by its headers
 * (DeviceAuthenticationService, mode LEGACY_DEVICE_XMLRPC); helpers stay protected, as every
 * public method of a handler is callable.
 */
public abstract class AbstractXmlRpcService implements SpringXmlRpcServiceInterface {

    /**
     * The fault codes sent to the client. XmlRpcAccountAuthKeyException and
     * XmlRpcDeviceBelongsToOtherAccountException use the same numbers, so the code alone does not
     * show which check failed.
     */
    public static final int DEVICE_AUTH_KEY_ERROR_CODE = 401;
    public static final int DEVICE_BLOCKED_ERROR_CODE = 403;

    protected final ConfigurationService configurationService;
    protected final DeviceAuthenticationService deviceAuthenticationService;
    protected final RemoteDeviceService remoteDeviceService;
    protected final DeviceRepository deviceRepository;
    protected final DeviceManagementService deviceManagementService;

    protected AbstractXmlRpcService(ConfigurationService configurationService, DeviceAuthenticationService deviceAuthenticationService,
                                    RemoteDeviceService remoteDeviceService, DeviceRepository deviceRepository,
                                    DeviceManagementService deviceManagementService) {
        this.configurationService = configurationService;
        this.deviceAuthenticationService = deviceAuthenticationService;
        this.remoteDeviceService = remoteDeviceService;
        this.deviceRepository = deviceRepository;
        this.deviceManagementService = deviceManagementService;
    }

    /**
     * The calling device, registered or updated from its headers, even if it gave a wrong auth
     * key; a blocked device is refused.
     */
    protected Device getDeviceAnonymousAllowed() throws XmlRpcException {
        // This check comes first, so a blocked device gets fault 403 even when its key is wrong,
        // and it never reaches getCurrentDevice.
        if (remoteDeviceService.isDeviceBlocked()) {
            throw new XmlRpcException(DEVICE_BLOCKED_ERROR_CODE, "Device is blocked");
        }
        return remoteDeviceService.getCurrentDevice();
    }

    /**
     * As getDeviceAnonymousAllowed, and a device that has an auth key must have given it.
     */
    protected Device getDevice() throws XmlRpcException {
        // Calling the other lookup first keeps the order: a device that is both blocked and
        // anonymous gets 403, not 401.
        Device device = getDeviceAnonymousAllowed();
        // This check runs after getCurrentDevice has already registered or updated the device, so
        // a refused call still leaves that record behind.
        if (remoteDeviceService.isDeviceAnonymous()) {
            throw new XmlRpcException(DEVICE_AUTH_KEY_ERROR_CODE, "Wrong device auth key");
        }
        return device;
    }
}
