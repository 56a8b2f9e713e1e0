/*
 * Keeps a history row for each reverse VNC connection. open reserves a listening socket, puts its
 * port in the command, saves a row marked opened and hands the socket to VncDeviceSocketService to
 * accept on. The port links the two later: finish closes the socket by port and finds the open row
 * by port. At startup, every row still marked opened is closed.
 */
package ru.elrinex.middleware.services.vnc;

import java.net.ServerSocket;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.event.CloseVncOnStartup;
import ru.elrinex.middleware.event.VncSessionFinished;
import ru.elrinex.middleware.model.Admin;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.VncSessionHistory;
import ru.elrinex.middleware.model.command.StartVncReverseCommand;
import ru.elrinex.middleware.repository.VncSessionHistoryRepository;
import ru.elrinex.middleware.security.token.AdminAuthenticationToken;
import ru.elrinex.middleware.util.DateProvider;

/**
 * Opens a remote screen session for a StartVncReverse command: a device socket on a free port of
 * the VNC range, whose port goes into the command, and an open VncSessionHistory row. The session
 * and its row are closed when VncSessionFinished is published for its port.
 */
@Service
public class VncSessionService {

    private static final Logger logger = LogManager.getLogger(VncSessionService.class);

    private final VncDeviceSocketService vncDeviceSocketService;
    private final VncSessionHistoryRepository vncSessionHistoryRepository;
    private final DateProvider dateProvider;

    @Autowired
    public VncSessionService(VncDeviceSocketService vncDeviceSocketService,
                             VncSessionHistoryRepository vncSessionHistoryRepository,
                             DateProvider dateProvider) {
        this.vncDeviceSocketService = vncDeviceSocketService;
        this.vncSessionHistoryRepository = vncSessionHistoryRepository;
        this.dateProvider = dateProvider;
    }

    /**
     * False when no port of the range is free.
     */
    public boolean open(StartVncReverseCommand command, Device device) {
        ServerSocket serverSocket = vncDeviceSocketService.createSocketOnAvailablePort();
        if (serverSocket == null) {
            logger.warn("No free VNC port for {}.", device);
            return false;
        }
        int port = serverSocket.getLocalPort();
        // The command is changed in place, so the caller's object carries the chosen port.
        command.setPort(port);

        VncSessionHistory sessionHistory = new VncSessionHistory();
        sessionHistory.setDevice(device);
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // The admin is recorded only for an admin token. Any other authentication, or none, leaves
        // the row without an admin.
        if (authentication instanceof AdminAuthenticationToken) {
            sessionHistory.setAdmin((Admin) authentication.getPrincipal());
        }
        sessionHistory.setStart(dateProvider.getNow());
        sessionHistory.setPort(port);
        sessionHistory.setOpened(true);
        // The row is saved with its port and opened flag before the socket is handed on, so a
        // finish for this port can already find it.
        vncSessionHistoryRepository.save(sessionHistory);

        vncDeviceSocketService.acceptSocket(serverSocket);
        return true;
    }

    @EventListener
    public void onSessionFinished(VncSessionFinished event) {
        finish(event.getPort());
    }

    /**
     * Closes the device socket of the port and the port's open row.
     */
    public void finish(Integer port) {
        // A null port does nothing. Otherwise the socket is closed even when no open row exists
        // for the port.
        if (port == null) {
            return;
        }
        vncDeviceSocketService.closeSocket(port);
        // This lookup returns a single row for the port. A row that is already closed is not found
        // and stays unchanged.
        VncSessionHistory sessionHistory = vncSessionHistoryRepository.findByPortAndOpenedTrue(port);
        if (sessionHistory != null) {
            close(sessionHistory);
        }
    }

    /**
     * Rows a previous run left open have no socket any more.
     */
    @EventListener
    public void onStartup(CloseVncOnStartup event) {
        List<VncSessionHistory> openSessions = vncSessionHistoryRepository.findByOpenedTrue();
        openSessions.forEach(this::close);
    }

    private void close(VncSessionHistory sessionHistory) {
        // Marks the row closed, with the current time as its stop, and saves it. Used both for
        // finished sessions and for rows left open at startup.
        sessionHistory.setOpened(false);
        sessionHistory.setStop(dateProvider.getNow());
        vncSessionHistoryRepository.save(sessionHistory);
        logger.debug("Closed {}.", sessionHistory);
    }
}
