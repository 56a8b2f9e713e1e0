/*
 * Works out the client address of an HTTP request, honouring the X-Real-IP header only when the
 * direct peer is a configured trusted proxy; lookupRemoteInetAddress turns that string into an
 * InetAddress.
 */
package ru.elrinex.middleware.services.device;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.config.property.NetworkConfigurationProperties;

@Component
public class RemoteAddressResolver {

    private static final Logger logger = LogManager.getLogger(RemoteAddressResolver.class);

    public final String X_REAL_IP_HEADER_NAME = "X-Real-IP";

    private final NetworkConfigurationProperties networkConfigurationProperties;

    public RemoteAddressResolver(NetworkConfigurationProperties networkConfigurationProperties) {
        this.networkConfigurationProperties = networkConfigurationProperties;
    }

    /**
     * Returns null, after logging, when the address cannot be resolved.
     */
    public InetAddress lookupRemoteInetAddress(HttpServletRequest httpServletRequest) {
        InetAddress inetAddress = null;
        final String remoteAddress = lookupRemoteAddress(httpServletRequest);
        try {
            inetAddress = InetAddress.getByName(remoteAddress);
        } catch (UnknownHostException e) {
            logger.error("Error remote address: {}, {}", remoteAddress, e.getMessage());
        }
        return inetAddress;
    }

    public String lookupRemoteAddress(HttpServletRequest httpServletRequest) {
        final String remoteAddress = httpServletRequest.getRemoteAddr();
        final String actualRemoteAddress = httpServletRequest.getHeader(X_REAL_IP_HEADER_NAME);
        if (actualRemoteAddress != null) {
            final List<String> trustedProxies = networkConfigurationProperties.getTrustedProxies();
            if (trustedProxies.contains(remoteAddress)) {
                return actualRemoteAddress;
            }
        }

        return remoteAddress;
    }
}
