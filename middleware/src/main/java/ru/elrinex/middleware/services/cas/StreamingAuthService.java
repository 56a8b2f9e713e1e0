/*
 * Issues and checks short-lived streaming access tokens bound to a content name and a client IP
 * address. A token is the hex MD5 of content name, application secret, IP and issue time, followed
 * by ':' and that issue time as hexadecimal milliseconds. Checking recomputes the hash from the
 * embedded time and compares the two. The configured maximum lifetime, in seconds, limits how old
 * a token may be, and generateToken also keeps a set of issued tokens pruned to that lifetime.
 */
package ru.elrinex.middleware.services.cas;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.config.property.ApplicationConfigProperties;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Device;

@Component
public class StreamingAuthService {

    private static final Logger logger = LogManager.getLogger(StreamingAuthService.class);
    /**
     * Issued tokens, shared across threads; entries older than the lifetime are dropped each time
     * a new token is generated.
     */
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final ApplicationConfigProperties properties;
    private final ConfigurationService configurationService;
    private final String delimiter = ":";

    public StreamingAuthService(ApplicationConfigProperties properties, ConfigurationService configurationService) {
        this.properties = properties;
        this.configurationService = configurationService;
    }

    /**
     * A token must split into exactly two parts on ':'. Expired tokens return false before the
     * hash is checked and without the warning log. For example, issue time 1000 ms gives the part
     * "3e8"; with a 60-second lifetime, a check at 62000 ms sees an age of 61000 and rejects the
     * token. A different IP or content name changes the hash, so the comparison fails.
     */
    public boolean isTokenValid(String token, String clientIpAddress, String contentName) {
        String[] parts = token.split(delimiter);
        if (parts.length == 2) {
            String startTime = parts[1];
            long startTimestamp = Long.valueOf(startTime, 16);
            long currentTimestamp = System.currentTimeMillis();
            if (currentTimestamp - startTimestamp > configurationService.getMaxFlussonicLifeTime() * 1000) {
                return false;
            }
            String secretPart = getSecretPart(contentName, clientIpAddress, startTime);
            boolean isValid = DigestUtils.md5Hex(secretPart).equals(parts[0]);
            if (isValid) {
                logger.debug("Flussonic auth: {} considered as valid for {}.", contentName, clientIpAddress);
                return true;
            }
        }
        logger.warn("Flussonic auth: token for {} access considered as invalid for {}.", contentName, clientIpAddress);
        return false;
    }

    public String generateToken(String contentName, Device device) {
        String token = createToken(contentName, device.getIpaddr());
        long currentTimestamp = System.currentTimeMillis();
        long maxLifeTime = configurationService.getMaxFlussonicLifeTime() * 1000;
        // Pruning reads each stored token's time part in the same hexadecimal form that
        // isTokenValid uses.
        tokens.removeIf(t -> currentTimestamp - Long.valueOf(t.split(delimiter)[1], 16) > maxLifeTime);
        tokens.add(token);
        return token;
    }

    private String createToken(String contentName, String ipAddress) {
        String hexToken = Long.toString(System.currentTimeMillis(), 16);
        String secretPart = getSecretPart(contentName, ipAddress, hexToken);
        String token = DigestUtils.md5Hex(secretPart) + delimiter + hexToken;
        logger.debug("Flussonic auth: token on {} issued for {}", contentName, ipAddress);
        return token;
    }

    /**
     * Issuing and checking both build the hashed string as content name, secret, IP, then start
     * time, so any change to this order has to apply to both.
     */
    private String getSecretPart(String contentName, String ipAddress, String startTime) {
        return contentName + properties.getFlussonicAppSecretKey() + ipAddress + startTime;
    }
}
