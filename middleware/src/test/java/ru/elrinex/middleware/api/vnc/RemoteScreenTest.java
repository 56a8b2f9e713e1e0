/*
 * Tests the reverse remote-screen path end to end, with the test itself playing both the device
 * and the viewer. Setup takes a free local port and narrows the configured VNC port range to that
 * one port, so the command must name it; it also logs in as admin. Teardown restores the range
 * read in setup. The first test listens as the device on STOMP, answers the pushed
 * start_vnc_reverse by opening a plain socket to the port, then joins as viewer over a binary
 * WebSocket and checks the bytes both ways, the session row and its byte counts. The second test
 * covers a command that cannot go out and the startup event that closes rows left open.
 */
package ru.elrinex.middleware.api.vnc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.messaging.converter.MappingJackson2MessageConverter;
import org.springframework.messaging.simp.stomp.StompFrameHandler;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.web.socket.BinaryMessage;
import org.springframework.web.socket.WebSocketHttpHeaders;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.handler.BinaryWebSocketHandler;
import org.springframework.web.socket.messaging.WebSocketStompClient;

import ru.elrinex.middleware.api.LocalDeviceProvider;
import ru.elrinex.middleware.configuration.ConfigEnum;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.event.CloseVncOnStartup;
import ru.elrinex.middleware.event.EventAction;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.VncSessionHistory;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.repository.VncSessionHistoryRepository;
import ru.elrinex.middleware.services.device.WebSocketService;
import ru.elrinex.middleware.services.vnc.VncDeviceSocketService;

/**
 * Remote screen: the admin sends start_vnc_reverse to a device on STOMP, the device dials back on
 * the port the command names, and the viewer at /remote_screen/{port} gets the device's bytes and
 * sends its own; the session is recorded and closed when the viewer leaves.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@SuppressWarnings("unchecked")
class RemoteScreenTest {

    @LocalServerPort
    private int serverPort;
    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext context;
    @Autowired
    private DeviceRepository deviceRepository;
    @Autowired
    private VncSessionHistoryRepository vncSessionHistoryRepository;
    @Autowired
    private WebSocketService webSocketService;
    @Autowired
    private VncDeviceSocketService vncDeviceSocketService;
    @Autowired
    private ConfigurationService configurationService;
    @Autowired
    private ApplicationEventPublisher eventPublisher;

    /**
     * The range in force before the test, put back by restorePorts.
     */
    private Integer minPort;
    private Integer maxPort;
    /**
     * A port the OS reported free in setup; the app is expected to accept the device's connection
     * on it once the command is sent.
     */
    private int port;
    private HttpHeaders admin;

    @BeforeEach
    void freeVncPortAndAdmin() throws Exception {
        LocalDeviceProvider.find(context);
        // Port 0 lets the OS choose a free port; the socket closes at once so the app can bind
        // that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        minPort = configurationService.getMinVncPort();
        maxPort = configurationService.getMaxVncPort();
        // Min and max are both set to this port, so the only port the app can hand out is known in
        // advance.
        configurationService.setConfigValue(ConfigEnum.MIN_VNC_PORT, String.valueOf(port));
        configurationService.setConfigValue(ConfigEnum.MAX_VNC_PORT, String.valueOf(port));
        admin = new HttpHeaders();
        // The admin session cookie is sent with each send call, and the session row later records
        // an admin.
        admin.add(HttpHeaders.COOKIE, rest.postForEntity("/admin/rest/system/login",
                Map.of("type", "CLEAR_TEXT", "login", "admin", "password", "admin"), Map.class)
                .getHeaders().getFirst(HttpHeaders.SET_COOKIE));
    }

    @AfterEach
    void restorePorts() {
        // Restores the values read in setup even when the test fails.
        configurationService.setConfigValue(ConfigEnum.MIN_VNC_PORT, String.valueOf(minPort));
        configurationService.setConfigValue(ConfigEnum.MAX_VNC_PORT, String.valueOf(maxPort));
    }

    @Test
    void deviceScreenRelayedToTheViewerAndTheSessionRecorded() throws Exception {
        HttpHeaders device = LocalDeviceProvider.registeredDevice(rest, LocalDeviceProvider.LOGIN);
        String uniqueId = device.getFirst("device-uid");
        // Frames pushed to the device arrive on a client thread; the queue hands them to the test
        // thread with a timeout.
        BlockingQueue<Map<String, Object>> pushed = new LinkedBlockingQueue<>();
        WebSocketStompClient stompClient = new WebSocketStompClient(new StandardWebSocketClient());
        // The Jackson converter lets frames arrive as Map payloads, matching getPayloadType below.
        stompClient.setMessageConverter(new MappingJackson2MessageConverter());
        // Connects with the device's headers, device-uid among them, so the server ties the STOMP
        // session to this device; the empty adapter means no session callbacks are needed.
        StompSession stomp = stompClient.connect("ws://localhost:" + serverPort + "/tms-websocket", new WebSocketHttpHeaders(device),
                new StompSessionHandlerAdapter() {
                }).get(10, TimeUnit.SECONDS);
        // The per-user destination on which the server pushes messages.json contents to this
        // device.
        stomp.subscribe("/user/ws/tvipapi/json/messages.json", new StompFrameHandler() {
            @Override
            public Type getPayloadType(StompHeaders headers) {
                return Map.class;
            }

            @Override
            public void handleFrame(StompHeaders headers, Object payload) {
                pushed.add((Map<String, Object>) payload);
            }
        });
        // Sending before the server sees the device as connected would take the second test's path
        // and close the session at once.
        awaitTrue(() -> webSocketService.connectedByWebSocket(uniqueId));

        Integer deviceId = deviceRepository.findByUniqueId(uniqueId).getId();
        send(deviceId);
        // Takes the first message of the first pushed envelope; if nothing arrives within 10 s,
        // poll gives null and this line fails with NullPointerException.
        Map<String, Object> message = ((List<Map<String, Object>>) ((Map<String, Object>) pushed.poll(10, TimeUnit.SECONDS)
                .get("response")).get("messages")).get(0);
        assertEquals("start_vnc_reverse", message.get("command"));
        Map<String, Object> args = (Map<String, Object>) message.get("args");
        // The host given in the admin's command and the single port of the narrowed range, written
        // as a string.
        assertEquals(Map.of("host", "127.0.0.1", "port", String.valueOf(port)), args);

        // The RFB protocol version line that a VNC server sends first, written here by the fake
        // device.
        byte[] greeting = "RFB 003.008\n".getBytes(StandardCharsets.US_ASCII);
        // The fake device dials the port the command named, as a device answering
        // start_vnc_reverse would.
        try (Socket deviceSocket = new Socket("127.0.0.1", port)) {
            deviceSocket.getOutputStream().write(greeting);
            BlockingQueue<byte[]> viewed = new LinkedBlockingQueue<>();
            WebSocketHttpHeaders viewerHeaders = new WebSocketHttpHeaders();
            viewerHeaders.setSecWebSocketProtocol("binary");
            // Each binary frame is copied out of its buffer into its own array, so whole frames
            // can be compared.
            WebSocketSession viewer = new StandardWebSocketClient().doHandshake(new BinaryWebSocketHandler() {
                @Override
                protected void handleBinaryMessage(WebSocketSession session, BinaryMessage binaryMessage) {
                    ByteBuffer payload = binaryMessage.getPayload();
                    byte[] bytes = new byte[payload.remaining()];
                    payload.get(bytes);
                    viewed.add(bytes);
                }
            }, viewerHeaders, URI.create("ws://localhost:" + serverPort + "/remote_screen/" + port)).get(10, TimeUnit.SECONDS);
            // The greeting written before the viewer joined still reaches the viewer, so the
            // device's first bytes are not lost.
            assertArrayEquals(greeting, viewed.poll(10, TimeUnit.SECONDS));

            // The version line back plus one byte of value 1 (\1 is an octal escape), 13 bytes in
            // all.
            byte[] answer = "RFB 003.008\n\1".getBytes(StandardCharsets.US_ASCII);
            viewer.sendMessage(new BinaryMessage(answer));
            InputStream fromViewer = deviceSocket.getInputStream();
            // readNBytes blocks until all 13 bytes arrive or the stream ends.
            assertArrayEquals(answer, fromViewer.readNBytes(answer.length));
            // While both ends are connected, the row for this port is open and names the device
            // and an admin.
            VncSessionHistory open = vncSessionHistoryRepository.findByPortAndOpenedTrue(port);
            assertEquals(deviceId, open.getDevice().getId());
            assertNotNull(open.getAdmin());

            viewer.close();
            // Closing the viewer makes the server close the device socket, which the device reads
            // as end of stream (-1).
            assertEquals(-1, fromViewer.read());
            // The row is closed asynchronously after the viewer leaves, so it is polled.
            awaitTrue(() -> !vncSessionHistoryRepository.findById(open.getId()).orElseThrow().isOpened());
            VncSessionHistory closed = vncSessionHistoryRepository.findById(open.getId()).orElseThrow();
            assertNotNull(closed.getStop());
            // One counter per direction: 12 bytes from the device and 13 to it, the only bytes
            // sent.
            assertEquals((long) greeting.length, closed.getBytesFromDevice());
            assertEquals((long) answer.length, closed.getBytesToDevice());
            // The port's socket is no longer held.
            assertFalse(vncDeviceSocketService.containsActiveSocket(port));
        } finally {
            // Disconnects in finally, so a failure does not leave this device on STOMP for later
            // tests.
            stomp.disconnect();
        }
    }

    /**
     * A device that is not on STOMP cannot get the command, so its session ends at once and the
     * port is free again; rows a previous run left open are closed at start.
     */
    @Test
    void sessionClosedWhenTheCommandDoesNotGoOutAndOnStartup() {
        // Registered over HTTP only, with no STOMP session, so the command has no way to reach it.
        Integer deviceId = deviceRepository.findByUniqueId(LocalDeviceProvider.registeredDevice(rest, LocalDeviceProvider.LOGIN).getFirst("device-uid")).getId();
        send(deviceId);
        // Filters by device id because the table holds rows from other tests; this new device has
        // exactly one row.
        List<VncSessionHistory> sessions = vncSessionHistoryRepository.findAll().stream()
                .filter(session -> session.getDevice().getId().equals(deviceId)).collect(java.util.stream.Collectors.toList());
        assertEquals(1, sessions.size());
        // The row is already closed when send returns, so no polling is needed.
        assertFalse(sessions.get(0).isOpened());
        assertFalse(vncDeviceSocketService.containsActiveSocket(port));

        // Turns the closed row back into an open one with no stop time, as a previous run would
        // have left it, then publishes the startup event directly.
        VncSessionHistory leftOpen = sessions.get(0);
        leftOpen.setOpened(true);
        leftOpen.setStop(null);
        vncSessionHistoryRepository.save(leftOpen);
        eventPublisher.publishEvent(new CloseVncOnStartup(new SourceEntity(EventAction.Startup)));
        // Read right after publishEvent without waiting, so the test relies on the listener having
        // run before publishEvent returned.
        VncSessionHistory closed = vncSessionHistoryRepository.findById(leftOpen.getId()).orElseThrow();
        assertFalse(closed.isOpened());
        assertNotNull(closed.getStop());
    }

    private void send(Integer deviceId) {
        // A command named 7 that carries only the host to dial back to; the port comes from the
        // configured range. The endpoint answers true in both tests, even when the device is not
        // connected.
        assertEquals(Boolean.TRUE, rest.exchange("/admin/rest/command/send/device?ids=" + deviceId, HttpMethod.POST,
                new HttpEntity<>(List.of(Map.of("name", "7", "host", "127.0.0.1")), admin), Boolean.class).getBody());
    }

    private static void awaitTrue(BooleanSupplier condition) throws InterruptedException {
        // Checks up to 100 times at 100 ms, about 10 s in all, then asserts the last result, so a
        // timeout fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
