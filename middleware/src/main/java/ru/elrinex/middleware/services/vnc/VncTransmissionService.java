/*
 * Keeps whichever side of a relay arrives first, the device socket or the viewer session, in a
 * per-port map until the other side registers on the same port. Either registration can complete
 * the pair, so both registration methods end in the same pairing check. The pairing step takes
 * both halves out of the waiting maps and keeps the running relay under the session id, where the
 * viewer's handler looks it up and where unregistering finds the device socket to close.
 */
package ru.elrinex.middleware.services.vnc;

import java.io.IOException;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.socket.WebSocketSession;

import ru.elrinex.middleware.util.vnc.VncTransmissionRecord;

/**
 * Pairs the socket a device dialled back on with the viewer's web socket (/remote_screen/{port})
 * of the same port. As soon as both are there the relay is launched: device bytes go to the viewer
 * by VncTransmissionLaunchService, viewer bytes to the device by the web socket handler.
 */
@Service
public class VncTransmissionService {

    private static final Logger logger = LogManager.getLogger(VncTransmissionService.class);

    private final VncTransmissionLaunchService vncTransmissionLaunchService;

    /**
     * Waiting halves keyed by port. A second registration on a port whose half is still waiting
     * replaces the earlier entry in the map.
     */
    private final Map<Integer, Socket> deviceSockets = new ConcurrentHashMap<>();
    private final Map<Integer, WebSocketSession> webSocketSessions = new ConcurrentHashMap<>();
    /**
     * Running relays by web socket session id.
     */
    private final Map<String, VncTransmissionRecord> transmissions = new ConcurrentHashMap<>();

    @Autowired
    public VncTransmissionService(VncTransmissionLaunchService vncTransmissionLaunchService) {
        this.vncTransmissionLaunchService = vncTransmissionLaunchService;
    }

    /**
     * Called when a device connects back on a port; launches the relay at once if that port's
     * viewer is already waiting.
     */
    public void registerDeviceSession(int port, Socket socket) {
        deviceSockets.put(port, socket);
        launchIfPaired(port);
    }

    /**
     * Called when a viewer opens the port's web socket; launches the relay at once if that port's
     * device socket is already waiting.
     */
    public void registerWebSocketSession(int port, WebSocketSession webSocketSession) {
        webSocketSessions.put(port, webSocketSession);
        launchIfPaired(port);
    }

    /**
     * The running relay of the viewer's session; null while the device has not dialled back.
     */
    public VncTransmissionRecord getTransmissionRecord(WebSocketSession webSocketSession) {
        return transmissions.get(webSocketSession.getId());
    }

    /**
     * The viewer left: its pending registration is dropped and the device socket of its relay is
     * closed, which ends the relay.
     */
    public void unregisterWebSocketSession(WebSocketSession webSocketSession) {
        // Removal is by value because the port is not known here; this covers a viewer that leaves
        // before its device dialled back.
        webSocketSessions.values().remove(webSocketSession);
        // Null when no relay was ever launched for this session, so there is no device socket to
        // close.
        VncTransmissionRecord record = transmissions.remove(webSocketSession.getId());
        if (record != null) {
            try {
                record.getDeviceSocket().close();
            } catch (IOException e) {
                logger.warn(ExceptionUtils.getMessage(e));
            }
        }
    }

    /**
     * Synchronized so that a device and a viewer registering on the same port at the same time
     * cannot both see the pair and launch it twice: the check and the removals below happen as one
     * step.
     */
    private synchronized void launchIfPaired(int port) {
        if (!deviceSockets.containsKey(port) || !webSocketSessions.containsKey(port)) {
            return;
        }
        // Both entries are removed, so the port is free again and a later registration on it
        // starts a new wait.
        VncTransmissionRecord record = new VncTransmissionRecord(deviceSockets.remove(port), webSocketSessions.remove(port));
        // Recorded before launching, so getTransmissionRecord already finds the relay once bytes
        // start to flow.
        transmissions.put(record.getWebSocketSession().getId(), record);
        logger.debug("Launching VNC transmission on {} port: {}", port, record);
        vncTransmissionLaunchService.launch(record);
    }
}
