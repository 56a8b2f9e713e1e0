/*
 * Tracks which devices hold STOMP WebSocket sessions by listening to Spring's session events on
 * async threads. A connect stores the session id under the device's uniqueId in EntityCacheStorage
 * and sets the Device entity's wsConnected flag. A disconnect removes that session id and clears
 * the flag once the storage reports nothing left. Subscribe and unsubscribe events are only
 * logged. Enable and disable take a per-device lock so their cache and database updates for one
 * device do not interleave, and the read methods go to RemoteDeviceCacheRepository rather than the
 * database.
 */
package ru.elrinex.middleware.services.device;

import java.security.Principal;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.messaging.AbstractSubProtocolEvent;
import org.springframework.web.socket.messaging.SessionConnectedEvent;
import org.springframework.web.socket.messaging.SessionDisconnectEvent;
import org.springframework.web.socket.messaging.SessionSubscribeEvent;
import org.springframework.web.socket.messaging.SessionUnsubscribeEvent;

import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.repository.cache.RemoteDeviceCacheRepository;
import ru.elrinex.middleware.security.token.RemoteDeviceAuthenticationToken;
import ru.elrinex.middleware.util.cache.EntityCacheStorage;

@Component
public class WebSocketService {

    private static final Logger logger = LogManager.getLogger(WebSocketService.class);

    private final DeviceRepository deviceRepository;
    private final EntityCacheStorage entityCacheStorage;
    private final RemoteDeviceCacheRepository remoteDeviceCacheRepository;

    // блокировки по uniqueId устройства, чтобы несколько потоков одновременно не обновляли сессии и запись в БД
    private final Map<String, ReentrantLock> locks = new ConcurrentHashMap<>(100);

    @Autowired
    public WebSocketService(DeviceRepository deviceRepository,
                            EntityCacheStorage entityCacheStorage,
                            RemoteDeviceCacheRepository remoteDeviceCacheRepository) {
        this.deviceRepository = deviceRepository;
        this.entityCacheStorage = entityCacheStorage;
        this.remoteDeviceCacheRepository = remoteDeviceCacheRepository;
    }

    /**
     * Drops every lock; the next enable or disable for a device creates a new one through
     * computeIfAbsent. The count is logged first so growth between cleanups is visible.
     */
    public void cleanup() {
        logger.info("Number of locks {} at {}.", locks.size(), new Date());
        locks.clear();
    }

    /**
     * Only a RemoteDeviceAuthenticationToken principal is handled; any other principal, null
     * included, is logged as an error and ignored.
     */
    @EventListener({SessionConnectedEvent.class})
    @Async
    public void registerWsConnection(SessionConnectedEvent event) {
        Principal principal = event.getUser();

        if (principal instanceof RemoteDeviceAuthenticationToken) {
            RemoteDeviceAuthenticationToken token = (RemoteDeviceAuthenticationToken) principal;

            RemoteDevice remoteDevice = token.getPrincipal();
            String uniqueId = remoteDevice.getUniqueId();

            logger.debug("{} received for {}.", event, uniqueId);
            // The session id here comes from the simpSessionId header, while disconnect uses
            // event.getSessionId(); both must name the same session for removal to match.
            enableWsConnectionMode(uniqueId, getSessionIdHeader(event));

            logger.debug("Registered connection via WebSocket. Client unique ID {}", uniqueId);
        }
        else {
            logger.error("Wrong principal: event {}, principal {}.", event, principal);
        }
    }

    /**
     * Only logs; subscriptions change neither the cached sessions nor the device flag.
     */
    @EventListener({SessionSubscribeEvent.class})
    @Async
    public void registerWsSessionSubscribeEvent(SessionSubscribeEvent event) {
        Principal principal = event.getUser();

        if (principal instanceof RemoteDeviceAuthenticationToken) {
            RemoteDeviceAuthenticationToken token = (RemoteDeviceAuthenticationToken) principal;
            RemoteDevice remoteDevice = token.getPrincipal();
            logger.debug("{} received for {}.", event, remoteDevice.getUniqueId());
        }
        else {
            logger.error("Wrong principal: event {}, principal {}.", event, principal);
        }
    }

    @EventListener({SessionUnsubscribeEvent.class})
    @Async
    public void registerWsSessionUnsubscribeEvent(SessionUnsubscribeEvent event) {
        Principal principal = event.getUser();

        if (principal instanceof RemoteDeviceAuthenticationToken) {
            RemoteDeviceAuthenticationToken token = (RemoteDeviceAuthenticationToken) principal;
            RemoteDevice remoteDevice = token.getPrincipal();

            logger.debug("{} received for {}.", event, remoteDevice.getUniqueId());
        }
        else {
            logger.error("Wrong principal: event {}, principal {}.", event, principal);
        }
    }

    @EventListener({SessionDisconnectEvent.class})
    @Async
    public void registerWsDisconnection(SessionDisconnectEvent event) {
        Principal principal = event.getUser();

        if (principal instanceof RemoteDeviceAuthenticationToken) {
            RemoteDeviceAuthenticationToken token = (RemoteDeviceAuthenticationToken) principal;
            RemoteDevice remoteDevice = token.getPrincipal();
            String uniqueId = remoteDevice.getUniqueId();

            logger.debug("{} received for {}. Source {}", event, uniqueId, event.getSource());

            disableWsConnectionMode(uniqueId, event.getSessionId());
        }
        else {
            logger.error("Wrong principal: event {}, principal {}.", event, principal);
        }
    }

    /**
     * A missing header yields the literal "undefined", which is then stored as the session id, so
     * every such connection of a device uses that same value.
     */
    private String getSessionIdHeader(AbstractSubProtocolEvent event) {
        Object sessionId = event.getMessage().getHeaders().get("simpSessionId");
        if (sessionId == null) {
            logger.error("WebSocket sessionId is null in {}", event);
            return "undefined";
        }

        return (String) sessionId;
    }

    private void enableWsConnectionMode(String uniqueId, String sessionId) {
        logger.debug("Going to add WS session {} for {}.", sessionId, uniqueId);

        // computeIfAbsent on the ConcurrentHashMap gives racing threads for one uniqueId the same
        // lock instance.
        ReentrantLock reentrantLock = locks.computeIfAbsent(uniqueId, s -> new ReentrantLock());

        reentrantLock.lock();
        try {
            // добавляем сессию в кэш <uniqueId, sessionId>
            logger.debug("Adding WS session {} for {}.", sessionId, uniqueId);
            // The cache write and the database flag update run under one lock, so a concurrent
            // disconnect for this device cannot run between them.
            entityCacheStorage.putWebSocketSessionId(uniqueId, sessionId);
            updateWsConnectionMode(uniqueId, true);
        }
        finally {
            reentrantLock.unlock();
        }
    }

    private void disableWsConnectionMode(String uniqueId, String sessionId) {
        logger.debug("Going to remove WS session {} for {}.", sessionId, uniqueId);

        ReentrantLock reentrantLock = locks.computeIfAbsent(uniqueId, s -> new ReentrantLock());

        reentrantLock.lock();
        try {
            // удаляем сессию из кэша <uniqueId, sessionId>
            logger.debug("Removing WS session {} for {}.", sessionId, uniqueId);

            // updateWsConnectionMode(false) runs only when the collection returned by
            // removeWebSocketSessionId is empty; otherwise the flag stays as it is.
            if (entityCacheStorage.removeWebSocketSessionId(uniqueId, sessionId).isEmpty()) {
                updateWsConnectionMode(uniqueId, false);
            }
        }
        finally {
            reentrantLock.unlock();
        }
    }

    /**
     * An unknown uniqueId means no update. The entity is saved only when the flag changes. A null
     * wsConnected equals neither TRUE nor FALSE, so it is always overwritten.
     */
    private void updateWsConnectionMode(String uniqueId, boolean wsConnectionMode) {
        Device device = deviceRepository.findByUniqueId(uniqueId);
        if (device == null)
            return;

        if (!Boolean.valueOf(wsConnectionMode).equals(device.getWsConnected())) {
            device.setWsConnected(wsConnectionMode);
            deviceRepository.save(device);

            logger.debug("WS mode has been {} for {}", wsConnectionMode ? "enabled" : "disabled", device);
        }
    }

    /**
     * Returns null for a device absent from the cache; otherwise the login is whatever
     * RemoteDevice.toString produces.
     */
    public String getWsLoginByDevice(String uniqueId) {
        RemoteDevice remoteDevice = remoteDeviceCacheRepository.getRemoteDevice(uniqueId);
        if (remoteDevice == null)
            return null;

        String wsLogin = remoteDevice.toString();
        logger.debug("WS login {} for {}.", wsLogin, remoteDevice);

        return wsLogin;
    }

    /**
     * Reads wsConnected from the cached RemoteDevice, not from the Device entity written above. A
     * device missing from the cache counts as not connected.
     */
    public boolean connectedByWebSocket(String uniqueId) {
        RemoteDevice remoteDevice = remoteDeviceCacheRepository.getRemoteDevice(uniqueId);
        logger.trace("Checking if {} connected by WS.", remoteDevice);

        boolean isConnected = remoteDevice != null && remoteDevice.isWsConnected();
        logger.trace("Checked if {} connected by WS. Result {}", remoteDevice != null ? remoteDevice.getUniqueId() : "null", isConnected);

        return isConnected;
    }

}
