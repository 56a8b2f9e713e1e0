/*
 * Pairs the two ends of a VNC relay with a byte counter for each direction; isValid tells whether
 * both ends are still open.
 */
package ru.elrinex.middleware.util.vnc;

import java.net.Socket;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.web.socket.WebSocketSession;

/**
 * One VNC relay: the socket the device dialled back on and the viewer's web socket session, with
 * the bytes passed each way. Bytes from the device are counted by the relay thread that reads the
 * device socket; bytes to the device are counted by the web socket handler, hence the atomic
 * counter.
 */
public class VncTransmissionRecord {

    private final Socket deviceSocket;
    private final WebSocketSession webSocketSession;
    /**
     * volatile makes the latest value visible to other threads, but += is not atomic, so the count
     * stays exact only while a single thread adds to it.
     */
    private volatile long countBytesFromDevice;
    /**
     * The AtomicLong itself is handed out, so callers update it directly and several threads may
     * add to it at once.
     */
    private final AtomicLong countBytesToDevice = new AtomicLong();

    public VncTransmissionRecord(Socket deviceSocket, WebSocketSession webSocketSession) {
        this.deviceSocket = deviceSocket;
        this.webSocketSession = webSocketSession;
    }

    /**
     * Both ends are present and open.
     */
    public boolean isValid() {
        // isConnected stays true after a socket has been closed, which is why isClosed is checked
        // as well; the null checks make a record with a missing end report invalid instead of
        // throwing.
        return deviceSocket != null && deviceSocket.isConnected() && !deviceSocket.isClosed()
                && webSocketSession != null && webSocketSession.isOpen();
    }

    public Socket getDeviceSocket() {
        return deviceSocket;
    }

    public WebSocketSession getWebSocketSession() {
        return webSocketSession;
    }

    public long getCountBytesFromDevice() {
        return countBytesFromDevice;
    }

    public void addCountBytesFromDevice(long count) {
        countBytesFromDevice += count;
    }

    public AtomicLong getCountBytesToDevice() {
        return countBytesToDevice;
    }

    @Override
    public String toString() {
        // Shows the session only by its id.
        return "VncTransmissionRecord{deviceSocket=" + deviceSocket
                + ", webSocketSession=" + (webSocketSession == null ? null : webSocketSession.getId()) + '}';
    }
}
