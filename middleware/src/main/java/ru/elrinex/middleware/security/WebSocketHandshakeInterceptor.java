/*
 * Gates WebSocket handshakes. When the configured switch is off, the handshake is refused.
 * Otherwise the device is authenticated from the upgrade request through a device auth filter, and
 * the result is stored in the current security context. The standard copying of HTTP session
 * attributes then runs.
 */
package ru.elrinex.middleware.security;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.http.server.ServletServerHttpResponse;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.server.support.HttpSessionHandshakeInterceptor;

import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.security.filter.TvipApiDeviceAuthFilter;
import ru.elrinex.middleware.services.auth.DeviceAuthenticationService;

public class WebSocketHandshakeInterceptor extends HttpSessionHandshakeInterceptor {

    private static final Logger logger = LogManager.getLogger(WebSocketHandshakeInterceptor.class);

    private final ConfigurationService configurationService;
    /**
     * Created in the constructor from the given device authentication service, so each interceptor
     * owns its own filter instance.
     */
    private final TvipApiDeviceAuthFilter authFilter;

    public WebSocketHandshakeInterceptor(
            DeviceAuthenticationService deviceAuthenticationService,
            ConfigurationService configurationService) {
        this.authFilter = new TvipApiDeviceAuthFilter(deviceAuthenticationService);
        this.configurationService = configurationService;
    }

    @Override
    public boolean beforeHandshake(
            ServerHttpRequest request, ServerHttpResponse response, WebSocketHandler wsHandler,
            Map<String, Object> attributes) throws Exception {

        // Returning false makes Spring abort the handshake, so no authentication is attempted
        // while support is disabled.
        if (!configurationService.isWebSocketSupportEnabled()) {
            return false;
        }

        SecurityContext currentContext = SecurityContextHolder.getContext();

        // The casts assume a servlet container; any other request type fails with
        // ClassCastException.
        ServletServerHttpRequest serverHttpRequest = (ServletServerHttpRequest) request;
        ServletServerHttpResponse serverHttpResponse = (ServletServerHttpResponse) response;

        Authentication authentication
                = authFilter.attemptAuthentication(
                        serverHttpRequest.getServletRequest(),
                        serverHttpResponse.getServletResponse());

        // Written into the context fetched above, which is the one bound to this thread, before
        // the parent handshake logic runs.
        currentContext.setAuthentication(authentication);

        // The parent copies HTTP session attributes into the WebSocket attributes map and returns
        // true.
        return super.beforeHandshake(request, response, wsHandler, attributes);
    }
}
