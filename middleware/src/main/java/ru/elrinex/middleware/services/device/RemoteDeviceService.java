/*
 * Gives device-facing code what it needs about the calling device: the provider matched for a
 * request, poll timing, newly generated keys and activation tokens, and the device's
 * authentication state. Every state query reads the RemoteDeviceAuthenticationToken from the
 * Spring security context, so these methods work only on a thread where a device has been
 * authenticated. getCurrentDevice then turns the token's RemoteDevice into a Device entity through
 * RemoteDeviceMapper inside a transaction. Both key generators and the token generator draw from
 * one shared SecureRandom.
 */
package ru.elrinex.middleware.services.device;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.servlet.ServletRequest;
import javax.transaction.Transactional;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.Role;
import ru.elrinex.middleware.model.type.PollParameters;
import ru.elrinex.middleware.security.token.RemoteDeviceAuthenticationToken;
import ru.elrinex.middleware.services.provider.ProviderMatch;
import ru.elrinex.middleware.services.provider.ProviderResolverService;
import ru.elrinex.middleware.util.DateProvider;
import ru.elrinex.middleware.util.cache.EntityCacheStorage;

@Service
public class RemoteDeviceService {

    private static final Logger logger = LogManager.getLogger(RemoteDeviceService.class);
    private final SecureRandom secureRandom = new SecureRandom();

    /**
     * Number of characters in each token from generateActivationToken.
     */
    public static final int activationTokenLength = 8;

    private final ApplicationEventPublisher eventPublisher;
    private final ProviderResolverService providerResolverService;
    private final ConfigurationService configurationService;
    private final RemoteDeviceMapper remoteDeviceMapper;
    private final DateProvider dateProvider;
    private final EntityCacheStorage entityCacheStorage;

    @Autowired
    public RemoteDeviceService(ApplicationEventPublisher eventPublisher, ProviderResolverService providerResolverService,
                               ConfigurationService configurationService, RemoteDeviceMapper remoteDeviceMapper,
                               DateProvider dateProvider, EntityCacheStorage entityCacheStorage) {

        this.eventPublisher = eventPublisher;
        this.providerResolverService = providerResolverService;
        this.configurationService = configurationService;
        this.remoteDeviceMapper = remoteDeviceMapper;
        this.dateProvider = dateProvider;
        this.entityCacheStorage = entityCacheStorage;

        secureRandom.generateSeed(20);
    }

    /**
     * A null match from the resolver becomes null here; otherwise the Provider is unwrapped from
     * the ProviderMatch.
     */
    public Provider lookupProvider(ServletRequest request) {
        ProviderMatch providerMatch = providerResolverService.lookupProvider(request);
        if (providerMatch == null) {
            return null;
        }
        return providerMatch.getProvider();
    }

    /**
     * The interval comes from configuration, and the slot depends only on uniqueId, so one device
     * gets the same pair on every call.
     */
    public PollParameters getPollParameters(Device device) {
        int interval = configurationService.getDevicePollPeriodInterval();
        float timeSlot = generateTimeSlot(device.getUniqueId());

        return new PollParameters(interval, timeSlot);
    }

    /**
     * Draws 20 random bytes, decodes them as a UTF-8 string, appends that to uniqueId and returns
     * the MD5 digest as 32 hex characters, so each call yields a new key even for the same device.
     */
    public String generateDeviceAuthKey(Device device) {
        byte[] bytes = new byte[20];
        secureRandom.nextBytes(bytes);

        return DigestUtils.md5Hex(device.getUniqueId() + StringUtils.toEncodedString(bytes, Charset.forName("UTF8")));
    }

    /**
     * Built like generateDeviceAuthKey but from its own random draw, so a device's media key and
     * auth key differ.
     */
    public String generateDeviceMediaKey(Device device) {
        byte[] bytes = new byte[20];
        secureRandom.nextBytes(bytes);

        return DigestUtils.md5Hex(device.getUniqueId() + StringUtils.toEncodedString(bytes, Charset.forName("UTF8")));
    }

    /**
     * Each of the activationTokenLength positions is picked independently and uniformly from 62
     * letters and digits, giving 62^8 possible tokens.
     */
    public String generateActivationToken() {
        final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder tokenBuilder = new StringBuilder();

        for (int i = 0; i < activationTokenLength; i++) {
            int position = secureRandom.nextInt(alphabet.length());
            tokenBuilder.append(alphabet.charAt(position));
        }

        return tokenBuilder.toString();
    }

    public RemoteDevice getDeviceConnection() {
        return getDeviceConnection(true);
    }

    /**
     * Casts the context's Authentication to RemoteDeviceAuthenticationToken, so another type
     * throws ClassCastException. With no authentication, strict mode throws NullPointerException
     * at getPrincipal, while non-strict mode returns null.
     */
    public RemoteDevice getDeviceConnection(boolean strictMode) {
        RemoteDeviceAuthenticationToken token = (RemoteDeviceAuthenticationToken)SecurityContextHolder.getContext().getAuthentication();
        if (strictMode) {
            return token.getPrincipal();
        }

        return token == null ? null : token.getPrincipal();
    }

    public DeviceAuthState getDeviceAuthState() {
        RemoteDeviceAuthenticationToken token = (RemoteDeviceAuthenticationToken)SecurityContextHolder.getContext().getAuthentication();
        return new DeviceAuthState(token.getAuthorities(), token.getPrincipal());
    }

    /**
     * The token must carry an authority whose string equals the Role constant's name(), since
     * SimpleGrantedAuthority compares by that string.
     */
    public boolean isDeviceAnonymous() {
        RemoteDeviceAuthenticationToken token = (RemoteDeviceAuthenticationToken)SecurityContextHolder.getContext().getAuthentication();
        return token.getAuthorities().contains(new SimpleGrantedAuthority(Role.ROLE_DEVICE_ANONYMOUS.name()));
    }

    public boolean isDeviceBlocked() {
        RemoteDeviceAuthenticationToken token = (RemoteDeviceAuthenticationToken)SecurityContextHolder.getContext().getAuthentication();
        return token.getAuthorities().contains(new SimpleGrantedAuthority(Role.ROLE_DEVICE_BLOCKED.name()));
    }

    public boolean isDeviceAuthorized() {
        RemoteDeviceAuthenticationToken token = (RemoteDeviceAuthenticationToken)SecurityContextHolder.getContext().getAuthentication();
        return token.getAuthorities().contains(new SimpleGrantedAuthority(Role.ROLE_DEVICE_AUTHORIZED.name()));
    }

    public boolean isDeviceFreeChannelAccessGranted() {
        RemoteDeviceAuthenticationToken token = (RemoteDeviceAuthenticationToken)SecurityContextHolder.getContext().getAuthentication();
        return token.getAuthorities().contains(new SimpleGrantedAuthority(Role.ROLE_FREE_CHANNEL_TARIFF_ENABLED.name()));
    }

    /**
     * Strict mode, so an unauthenticated thread fails here instead of yielding null.
     */
    @Transactional
    public Device getCurrentDevice() {
        return getDevice(true);
    }

    /**
     * In non-strict mode a null connection is passed on to the mapper together with the flag.
     */
    @Transactional
    public Device getCurrentDevice(boolean strictMode) {
        return getDevice(strictMode);
    }

    private Device getDevice(boolean strictMode) {
        RemoteDevice remoteDevice = getDeviceConnection(strictMode);

        return remoteDeviceMapper.getDevice(remoteDevice, strictMode);
    }

    // стабильный для устройства временной слот опроса в диапазоне [0, 1), вычисляемый из uniqueId
    public float generateTimeSlot(String uniqueId) {
        // Char codes are summed onto 1 and reduced mod 100. For example, "AB" gives 1 + 65 + 66 =
        // 132, 132 % 100 = 32, slot 0.32, and an empty id gives 0.01. Ids whose sums differ by 100
        // share a slot.
        int value = 1;
        for (char c : uniqueId.toCharArray()) {
            value += c;
        }

        return (float)(value % 100)/100;
    }

}
