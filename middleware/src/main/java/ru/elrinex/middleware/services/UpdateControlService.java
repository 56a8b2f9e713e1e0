/*
 * Reports this installation to an update server and records its answer. checkUpdate serialises the
 * snapshot built by createPayload to JSON, encrypts it with the caller's key and vector,
 * Base64-encodes it and POSTs it. A 200 reply supplies a token and an available version, which are
 * stored in ConfigurationService. createPayload reads that stored token back, and on its first run
 * it also creates and stores a platform id, so each check sends the token from the previous
 * successful one.
 */
package ru.elrinex.middleware.services;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.primitives.Bytes;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.DigestUtils;

import ru.elrinex.middleware.api.admin.dto.ProviderDto;
import ru.elrinex.middleware.api.admin.dto.SystemInfoDto;
import ru.elrinex.middleware.api.admin.response.SuccessResponse;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.services.provider.ProviderResolverService;
import ru.elrinex.middleware.util.DateProvider;
import ru.elrinex.middleware.util.encryption.EncryptionUtils;

@Service
public class UpdateControlService {
    private static final Logger logger = LogManager.getLogger(UpdateControlService.class);
    private final boolean HTTPS_ENABLED = false;
    private final String SERVER_URL = "mw.update.vendor.example";
    private final String PLATFORM_NAME = "TMS";
    /**
     * Target of the POST in checkUpdate; when the update.vendor.url property is unset, the default
     * after the colon is used.
     */
    @Value("${update.vendor.url:http://mw.update.vendor.example/updates.json}")
    private String URL_FORMAT;

    private final ConfigurationService configurationService;
    private final DateProvider dateProvider;
    private final ProviderResolverService providerResolverService;
    private final DeviceRepository deviceRepository;

    /**
     * Used only to add random bytes to the platform id; one instance is shared by all calls.
     */
    private final SecureRandom secureRandom;


    @Autowired
    public UpdateControlService(ConfigurationService configurationService,
                                DateProvider dateProvider,
                                DeviceRepository deviceRepository,
                                ProviderResolverService providerResolverService) {
        this.secureRandom = new SecureRandom();
        this.configurationService = configurationService;
        this.dateProvider = dateProvider;
        this.providerResolverService = providerResolverService;
        this.deviceRepository = deviceRepository;
        secureRandom.generateSeed(20);
    }

    /**
     * Key and vector go straight to EncryptionUtils.encrypt and are not checked here. Failures
     * never reach the caller: an IOException, including a reply body that cannot be parsed, is
     * logged, and the try block closes the HTTP client either way.
     */
    public void checkUpdate(String key, String vector) {
        final String userAgent = "Vendor " + "TMS" + ' ' + configurationService.getCurrentVersionWithDefault();

        try (CloseableHttpClient httpClient = HttpClients.custom().setUserAgent(userAgent).build()) {
            HttpPost httpPost = new HttpPost(URL_FORMAT);
            ObjectMapper objectMapper = new ObjectMapper();

            // Building the payload here can write a new platform id to the configuration as a side
            // effect.
            String systemInfoRequest = objectMapper.writeValueAsString(createPayload());
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(
                    Base64.getEncoder().encode(
                            EncryptionUtils.encrypt(systemInfoRequest, key, vector)));

            httpPost.setEntity(byteArrayEntity);
            httpPost.setHeader("Accept", "text/plain");
            httpPost.setHeader("Content-type", "text/plain");
            HttpResponse httpResponse = httpClient.execute(httpPost);

            final int responseCode = httpResponse.getStatusLine().getStatusCode();
            byte[] response = EntityUtils.toByteArray(httpResponse.getEntity());
            // Only status 200 is parsed as a SuccessResponse; any other status leaves the stored
            // token and available version unchanged.
            if (responseCode == 200) {
                SuccessResponse successResponse = objectMapper.readValue(response, SuccessResponse.class);
                configurationService.setCurrentToken(successResponse.getToken());
                configurationService.setAvailableVersion(successResponse.getCurrentVersion());
            } else {
                // The body is logged as text decoded in the platform's default charset.
                logger.warn(StringUtils.toEncodedString(response, Charset.defaultCharset()));
            }
        } catch (IOException e) {
            logger.error(ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * Groups the resolver's domain and network indexes by provider and adds device counts for each
     * provider. A provider that appears in only one index gets null, not an empty list, for the
     * other, because the map lookup finds nothing.
     */
    public SystemInfoDto createPayload() {
        SystemInfoDto systemInfoDto = new SystemInfoDto();
        systemInfoDto.setPlatform(PLATFORM_NAME);
        systemInfoDto.setVersion(configurationService.getCurrentVersionWithDefault());
        systemInfoDto.setToken("");
        Set<Provider> providerSet = new HashSet<>();
        Map<Provider, List<String>> networks = new HashMap<>();
        Map<Provider, List<String>> domains = new HashMap<>();
        for (Map.Entry<String, Provider> domainEntry : providerResolverService.getProviderIndexByDomain().entrySet()) {
            Provider provider = domainEntry.getValue();
            providerSet.add(provider);
            domains.computeIfAbsent(provider, e -> new ArrayList<>()).add(domainEntry.getKey());
        }
        for (var networkEntry : providerResolverService.getProviderIndexByNetwork().entrySet()) {
            Provider provider = networkEntry.getValue();
            providerSet.add(provider);
            networks.computeIfAbsent(provider, e -> new ArrayList<>()).add(networkEntry.getKey());
        }

        List<ProviderDto> providers = new ArrayList<>();
        List<Byte> bytes = new ArrayList<>();
        for (var provider : providerSet) {
            ProviderDto providerDto = new ProviderDto();
            Integer providerId = provider.getId();
            providerDto.setId(providerId);
            providerDto.setName(provider.getProviderName());

            providerDto.setNetworks(networks.get(provider));
            providerDto.setDomains(domains.get(provider));
            providers.add(providerDto);
            providerDto.setTotalDeviceCount(deviceRepository.countAllByProvider(provider));
            // Online devices are those whose last-online time is at or after the time DateProvider
            // derives from the configured poll interval.
            providerDto.setOnlineDeviceCount(
                    deviceRepository.countByProviderAndLastOnlineGreaterThanEqual(
                            provider, dateProvider.getNowTimeForTimeSlot(configurationService.getDevicePollPeriodInterval())));
            // byteValue keeps only the low 8 bits, so provider id 300 contributes 44, and ids 1
            // and 257 give the same byte.
            bytes.add(providerId.byteValue());
        }
        systemInfoDto.setPlatformProviders(providers);

        // The platform id is made once and then reused, because later calls find it set and skip
        // this block. The provider-id bytes and 20 fresh random bytes are combined, and the MD5 of
        // the result, as 32 hex characters, becomes the id.
        if (configurationService.getPlatformId().isEmpty()) {
            byte[] b = new byte[20];
            secureRandom.nextBytes(b);
            String unique = ru.elrinex.support.utils.StringUtils.combine(Bytes.toArray(bytes), b);
            unique = DigestUtils.md5DigestAsHex(unique.getBytes());
            configurationService.setPlatformId(unique);
        }
        // This runs after setToken("") above, so the stored token replaces the empty one in the
        // payload.
        systemInfoDto.setToken(configurationService.getCurrentToken());
        systemInfoDto.setUniqueId(configurationService.getPlatformId());
        systemInfoDto.setPollInterval(configurationService.getDevicePollPeriodInterval());
        return systemInfoDto;
    }

}
