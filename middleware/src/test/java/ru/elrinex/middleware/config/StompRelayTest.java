/*
 * Integration test that poses as a device and checks that its STOMP session is answered by
 * RabbitMQ. It opens a WebSocket STOMP session on the server's random port, sending a device-uid
 * handshake header. It then waits, at most 10 seconds each, for the session and for the CONNECTED
 * frame. It passes when that frame's server header starts with "RabbitMQ".
 */
package ru.elrinex.middleware.config;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.context.ApplicationContext;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.web.socket.WebSocketHttpHeaders;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;

import ru.elrinex.middleware.api.LocalDeviceProvider;

/**
 * With rabbitmq.ws.enabled the devices' STOMP sessions (/tms-websocket) are relayed to RabbitMQ's
 * STOMP plugin (the RabbitMQ that .ci/run starts): a device's CONNECT is answered by RabbitMQ.
 */
@Tag("own-context")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "rabbitmq.ws.enabled=true")
class StompRelayTest {

    @LocalServerPort
    private int serverPort;
    @Autowired
    private ApplicationContext context;

    @Test
    void deviceSessionRelayedToRabbitMq() throws Exception {
        LocalDeviceProvider.find(context);
        WebSocketHttpHeaders device = new WebSocketHttpHeaders();
        // The device identity travels as an HTTP header of the WebSocket handshake, a new random
        // UUID on every run.
        device.add("device-uid", UUID.randomUUID().toString());
        // The handler completes this future on the client's thread with the CONNECTED frame's
        // headers, which is where the broker names itself.
        CompletableFuture<StompHeaders> connected = new CompletableFuture<>();
        // connect returns a future of the session, and get waits at most 10 seconds, throwing
        // TimeoutException so a missing relay fails the test instead of hanging it.
        StompSession session = new WebSocketStompClient(new StandardWebSocketClient()).connect("ws://localhost:" + serverPort + "/tms-websocket",
                device, new StompSessionHandlerAdapter() {
                    @Override
                    public void afterConnected(StompSession session, StompHeaders headers) {
                        connected.complete(headers);
                    }
                }).get(10, TimeUnit.SECONDS);
        try {
            // getFirst gives null when the broker sent no server header; the assertion checks for
            // null and reports the header's value as its failure message.
            String server = connected.get(10, TimeUnit.SECONDS).getFirst("server");
            assertTrue(server != null && server.startsWith("RabbitMQ"), server);
        } finally {
            // Disconnecting in finally closes the session even when the assertion fails.
            session.disconnect();
        }
    }
}
