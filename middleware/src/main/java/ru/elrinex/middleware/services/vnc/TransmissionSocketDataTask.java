/*
 * Runs as its own task for each relay. It blocks reading the device socket into a 64 KiB buffer
 * and forwards each chunk as a binary web socket message, adding the chunk's size to the record's
 * device byte count. The loop ends at end of stream, on a closed session or on an I/O error, and
 * close then shuts both ends.
 */
package ru.elrinex.middleware.services.vnc;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.socket.BinaryMessage;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.WebSocketSession;

import ru.elrinex.middleware.util.vnc.VncTransmissionRecord;

/**
 * Relays what the device sends on its VNC socket to the viewer's web socket as binary messages,
 * counting the bytes, until either side closes. Then both are closed.
 */
public class TransmissionSocketDataTask implements Runnable {

    private static final Logger logger = LogManager.getLogger(TransmissionSocketDataTask.class);

    private static final int BUFFER_SIZE = 64 * 1024;

    private final VncTransmissionRecord vncTransmissionRecord;

    public TransmissionSocketDataTask(VncTransmissionRecord vncTransmissionRecord) {
        this.vncTransmissionRecord = vncTransmissionRecord;
    }

    @Override
    public void run() {
        WebSocketSession webSocketSession = vncTransmissionRecord.getWebSocketSession();
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            InputStream inputStream = vncTransmissionRecord.getDeviceSocket().getInputStream();
            int count;
            // The session is checked only before each read, so a viewer who leaves is noticed only
            // after the next device read returns. A result of -1 from read ends the loop.
            while (webSocketSession.isOpen() && (count = inputStream.read(buffer)) >= 0) {
                if (count > 0) {
                    webSocketSession.sendMessage(new BinaryMessage(ByteBuffer.wrap(buffer, 0, count)));
                    vncTransmissionRecord.addCountBytesFromDevice(count);
                }
            }
        } catch (IOException e) {
            // A read or send failure ends the relay and is logged at debug level, not rethrown.
            logger.debug("VNC relay {} stopped: {}", vncTransmissionRecord, ExceptionUtils.getMessage(e));
        } finally {
            close();
        }
    }

    private void close() {
        // Each end is closed in its own try, so a failure to close the device socket still lets
        // the web socket close.
        try {
            vncTransmissionRecord.getDeviceSocket().close();
        } catch (IOException e) {
            logger.warn(ExceptionUtils.getMessage(e));
        }
        try {
            if (vncTransmissionRecord.getWebSocketSession().isOpen()) {
                vncTransmissionRecord.getWebSocketSession().close(CloseStatus.NORMAL);
            }
        } catch (IOException e) {
            logger.warn(ExceptionUtils.getMessage(e));
        }
    }
}
