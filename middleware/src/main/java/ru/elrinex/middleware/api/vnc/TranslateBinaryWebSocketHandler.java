/*
 * Joins a viewer's WebSocket to the device socket through VncTransmissionService, which holds the
 * state that links sessions, ports and transmission records. On connect, the port is parsed from
 * the URI's last path segment and the session is registered under it. Each binary frame looks up
 * the session's record and is written to the device only once that record is valid. On close, the
 * session is unregistered. A session whose URI yields no port is closed at once and never
 * registered.
 */
package ru.elrinex.middleware.api.vnc;

import java.io.OutputStream;
import java.net.URI;
import java.nio.ByteBuffer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.BinaryMessage;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.handler.BinaryWebSocketHandler;

import ru.elrinex.middleware.services.vnc.VncTransmissionService;
import ru.elrinex.middleware.util.vnc.VncTransmissionRecord;

/**
 * The viewer's (noVNC) end of the VNC relay: /remote_screen/{port}, where port is the one the
 * device dials back on. Bytes from the viewer are written to the device socket here; the device's
 * bytes are sent to the viewer by the relay task.
 */
@Component
public class TranslateBinaryWebSocketHandler extends BinaryWebSocketHandler {

    private static final Logger logger = LogManager.getLogger(TranslateBinaryWebSocketHandler.class);

    private final VncTransmissionService vncTransmissionService;

    public TranslateBinaryWebSocketHandler(VncTransmissionService vncTransmissionService) {
        this.vncTransmissionService = vncTransmissionService;
    }

    @Override
    public void afterConnectionEstablished(WebSocketSession session) throws Exception {
        // The port is the number after the last '/', for example 5901.
        Integer port = getPort(session.getUri());
        if (port == null) {
            logger.warn("VNC viewer connected without a port: {}", session.getUri());
            // The session is closed before registration, so its frames can never find a
            // transmission record.
            session.close(CloseStatus.BAD_DATA);
            return;
        }
        logger.debug("VNC viewer {} connected for port {}.", session.getId(), port);
        // From here on, getTransmissionRecord(session) can find the record, once the device side
        // exists.
        vncTransmissionService.registerWebSocketSession(port, session);
    }

    @Override
    protected void handleBinaryMessage(WebSocketSession session, BinaryMessage message) throws Exception {
        VncTransmissionRecord record = vncTransmissionService.getTransmissionRecord(session);
        // The device speaks first in RFB, so nothing is lost while it has not dialled back yet.
        if (record == null || !record.isValid()) {
            // Frames dropped here are not buffered or replayed later.
            return;
        }
        ByteBuffer payload = message.getPayload();
        // The array is sized to the bytes still unread in the buffer, and get() copies all of
        // them.
        byte[] bytes = new byte[payload.remaining()];
        payload.get(bytes);
        OutputStream outputStream = record.getDeviceSocket().getOutputStream();
        outputStream.write(bytes);
        // The flush sends each frame on to the device at once instead of leaving it in any stream
        // buffer.
        outputStream.flush();
        // The counter grows only after write and flush both succeed; if either one throws, these
        // bytes are not counted.
        record.getCountBytesToDevice().addAndGet(bytes.length);
    }

    @Override
    public void afterConnectionClosed(WebSocketSession session, CloseStatus status) throws Exception {
        logger.debug("VNC viewer {} disconnected: {}", session.getId(), status);
        // Every close ends here, whatever its status, so the service drops this session's
        // registration.
        vncTransmissionService.unregisterWebSocketSession(session);
    }

    /**
     * The last path segment, e.g. 5901 of /remote_screen/5901; null if it is not a number.
     */
    private static Integer getPort(URI uri) {
        if (uri == null || uri.getPath() == null) {
            return null;
        }
        String path = uri.getPath();
        // lastIndexOf returns -1 when there is no '/', so the whole path is taken.
        // "/remote_screen/" gives "", which fails to parse and yields null.
        String last = path.substring(path.lastIndexOf('/') + 1);
        try {
            return Integer.valueOf(last);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
