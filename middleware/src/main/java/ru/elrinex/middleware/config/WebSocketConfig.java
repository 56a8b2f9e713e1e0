package ru.elrinex.middleware.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.config.annotation.EnableWebSocket;
import org.springframework.web.socket.config.annotation.WebSocketConfigurer;
import org.springframework.web.socket.config.annotation.WebSocketHandlerRegistry;
import org.springframework.web.socket.server.support.HttpSessionHandshakeInterceptor;

import ru.elrinex.middleware.api.vnc.TranslateBinaryWebSocketHandler;

@Configuration
@EnableWebSocket
public class WebSocketConfig implements WebSocketConfigurer {
    /**
     * Set once by the constructor; the same instance serves every connection.
     */
    private TranslateBinaryWebSocketHandler translateBinaryWebSocketHandler;

    @Autowired
    public WebSocketConfig(TranslateBinaryWebSocketHandler translateBinaryWebSocketHandler) {
        this.translateBinaryWebSocketHandler = translateBinaryWebSocketHandler;
    }

    @Override
    public void registerWebSocketHandlers(WebSocketHandlerRegistry registry) {

                // setAllowedOrigins("*") accepts handshakes from any origin, independent of the
                // CORS rules in WebConfig.
                registry.addHandler(translateBinaryWebSocketHandler, "/remote_screen/**").setAllowedOrigins("*")
                 .addInterceptors(new HttpSessionHandshakeInterceptor() {

                     @Override
                     public void afterHandshake(ServerHttpRequest request, ServerHttpResponse response,
                                                WebSocketHandler wsHandler, Exception ex) {
                         // Calling super first keeps the base interceptor's after-handshake
                         // behaviour before the header is added.
                         super.afterHandshake(request, response, wsHandler, ex);
                         response.getHeaders().add("Sec-WebSocket-Protocol", "binary");
                     }
                 });
    }
}
