/*
 * Manages the listening server sockets that devices connect to for VNC, one per port from a
 * configured range, kept in a concurrent map keyed by local port. A caller first gets a socket
 * from createSocketOnAvailablePort, then passes it to acceptSocket. That method waits on the VNC
 * executor for one device connection and hands it to the transmission service. closeSocket
 * releases a port, and a failed accept publishes a session-finished event.
 */
package ru.elrinex.middleware.services.vnc;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.event.EventAction;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.event.VncSessionFinished;

@Service
public class VncDeviceSocketService {

    private static final Logger logger = LogManager.getLogger(VncDeviceSocketService.class);

    private final ConfigurationService configurationService;
    private final ApplicationEventPublisher eventPublisher;
    private final VncTransmissionService vncTransmissionService;
    /**
     * Request threads and executor threads both touch this map, hence the concurrent type. An
     * entry lives from creation until closeSocket succeeds, even after a device has connected.
     */
    private final Map<Integer, ServerSocket> activeServerSockets = new ConcurrentHashMap<>();

    @Autowired
    public VncDeviceSocketService(final ConfigurationService configurationService,
                                  final ApplicationEventPublisher eventPublisher,
                                  final VncTransmissionService vncTransmissionService) {
        this.configurationService = configurationService;
        this.eventPublisher = eventPublisher;
        this.vncTransmissionService = vncTransmissionService;
    }

    /**
     * Scans from min to max inclusive, skipping ports this service already holds. A bind failure,
     * such as a port taken by another process, is logged and the next port is tried. With min
     * 5900, max 5902 and 5900 held, 5901 is tried first, and null comes back only when every port
     * in the range is held or fails.
     */
    public ServerSocket createSocketOnAvailablePort() {
        Integer minVncPort = configurationService.getMinVncPort();
        Integer maxVncPort = configurationService.getMaxVncPort();
        for (int port = minVncPort; port <= maxVncPort; port++) {
            if (!containsActiveSocket(port)) {
                try {
                    return createSocket(port);
                } catch (IOException e) {
                    logger.warn(ExceptionUtils.getMessage(e));
                }
            }
        }
        return null;
    }

    public boolean containsActiveSocket(int port) {
        return activeServerSockets.containsKey(port);
    }

    private ServerSocket createSocket(int port) throws IOException {
        final ServerSocket serverSocket = new ServerSocket(port);
        // Keyed by the port the socket actually bound, which is the key containsActiveSocket and
        // closeSocket look up.
        activeServerSockets.put(serverSocket.getLocalPort(), serverSocket);
        return serverSocket;
    }

    /**
     * Runs on the vncTaskExecutor pool because accept blocks until a device connects, and only
     * that first connection is accepted.
     */
    @Async("vncTaskExecutor")
    public void acceptSocket(final ServerSocket serverSocket) {
        int localPort = serverSocket.getLocalPort();
        logger.debug("Open connector for device VNC on {} port.", localPort);
        try {
            Socket firstSocket = serverSocket.accept();
            logger.debug("Device connected from {}", firstSocket.getInetAddress().getHostAddress());
            vncTransmissionService.registerDeviceSession(localPort, firstSocket);
        } catch (IOException e) {
            logger.error(ExceptionUtils.getMessage(e));
            logger.debug("Finish VNC session on {} port. ex {}", localPort, ExceptionUtils.getMessage(e));
            eventPublisher.publishEvent(new VncSessionFinished(new SourceEntity(EventAction.VncSessionFinished), localPort));
        }
    }

    /**
     * Returns true when the socket closes or the port was never tracked. On a failed close the
     * entry is kept, so the port stays unavailable to createSocketOnAvailablePort.
     */
    public boolean closeSocket(int port) {
        ServerSocket serverSocket = activeServerSockets.get(port);
        if (serverSocket != null) {
            try {
                serverSocket.close();
                activeServerSockets.remove(port);
                return true;
            } catch (IOException e) {
                logger.warn(ExceptionUtils.getMessage(e));
                return false;
            }
        } else {
            return true;
        }
    }

}
