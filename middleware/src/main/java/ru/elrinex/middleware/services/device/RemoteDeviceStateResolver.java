/*
 * Decides whether a device counts as online from two cached signals: the last-online time in
 * RemoteDeviceCacheRepository and the WebSocket flag reported by WebSocketService. isDeviceOnline
 * accepts either signal. isWebSocketAllowed also requires WebSocket support to be enabled in
 * configuration.
 */
package ru.elrinex.middleware.services.device;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.repository.cache.RemoteDeviceCacheRepository;
import ru.elrinex.middleware.util.DateProvider;

@Service
public class RemoteDeviceStateResolver {

    private static final Logger logger = LogManager.getLogger(RemoteDeviceStateResolver.class);

    private final ConfigurationService configurationService;
    private final DateProvider dateProvider;
    private final RemoteDeviceCacheRepository remoteDeviceCacheRepository;
    private final WebSocketService webSocketService;

    @Autowired
    public RemoteDeviceStateResolver(ConfigurationService configurationService,
                                     DateProvider dateProvider,
                                     RemoteDeviceCacheRepository remoteDeviceCacheRepository,
                                     WebSocketService webSocketService) {

        this.configurationService = configurationService;
        this.dateProvider = dateProvider;
        this.remoteDeviceCacheRepository = remoteDeviceCacheRepository;
        this.webSocketService = webSocketService;
    }

    /**
     * A device missing from the cache or lacking a lastOnline date is offline. Otherwise it is
     * online only when lastOnline is strictly after the cutoff Date that DateProvider returns for
     * the configured poll interval.
     */
    public boolean isDeviceOnlineByDate(String uniqueId) {
        RemoteDevice remoteDevice = remoteDeviceCacheRepository.getRemoteDevice(uniqueId);
        if (remoteDevice == null) {
            return false;
        }

        Date nowMinusInterval = dateProvider.getNowTimeForTimeSlot(configurationService.getDevicePollPeriodInterval());

        Date lastOnline = remoteDevice.getLastOnline();
        logger.debug("Checking parameters: interval {}, lastOnline {}", nowMinusInterval, lastOnline);

        boolean isOnline = lastOnline != null && lastOnline.after(nowMinusInterval);
        logger.debug("Checking online by date. Result {} ", lastOnline != null && lastOnline.after(nowMinusInterval));

        return isOnline;
    }

    public boolean isDeviceOnline(String uniqueId) {
        // устройство считается онлайн, если подключено по веб-сокету или недавно обращалось по API

        boolean connectedByWebSocket = webSocketService.connectedByWebSocket(uniqueId);
        // Both checks are evaluated before the OR, so the date check queries the cache even when
        // the WebSocket check already says online.
        boolean isDeviceOnlineByDate = isDeviceOnlineByDate(uniqueId);

        logger.debug("Checking sub results: connectedByWebSocket {}, online by date {} ", connectedByWebSocket, isDeviceOnlineByDate);
        boolean online = connectedByWebSocket || isDeviceOnlineByDate;

        logger.debug("Checked if {} is online. Result is {}.", uniqueId, online);

        return online;
    }

    public boolean isWebSocketAllowed(String uniqueId) {
        // Evaluated left to right: with support disabled or an empty uniqueId, no cache lookup
        // happens. A null uniqueId with support enabled throws NullPointerException at isEmpty.
        return configurationService.isWebSocketSupportEnabled() && !uniqueId.isEmpty() && webSocketService.connectedByWebSocket(uniqueId);
    }

}
