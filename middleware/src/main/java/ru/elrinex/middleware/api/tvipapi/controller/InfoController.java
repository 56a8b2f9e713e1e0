/*
 * Answers device queries about the server, the providers it may choose and its own account.
 * serverInfo assembles a ServerInfoResponse from the calling device's provider, the current Unix
 * time, configuration values, poll parameters, the JVM's time zone offset, the device IP, cached
 * CAS configuration and a WebSocket URL that is null when WebSocket support is off.
 * getAvailableProviderList merges the public providers with the one preferred for the request,
 * filters them by the request's root URL and orders them preferred first. userInfo reloads the
 * device from the repository and reports its account, failing with TvipApiNotFoundException when
 * either is missing.
 */
package ru.elrinex.middleware.api.tvipapi.controller;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import ru.elrinex.middleware.api.tvipapi.AbstractTvipApiController;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiNotFoundException;
import ru.elrinex.middleware.api.tvipapi.mapper.InfoMapper;
import ru.elrinex.middleware.api.tvipapi.response.TvipApiSuccessResponseContainer;
import ru.elrinex.middleware.config.property.ApplicationConfigProperties;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.services.provider.ProviderResolverService;
import ru.elrinex.middleware.util.cache.EntityInMemoryCacheStorage;
import ru.elrinex.middleware.util.image.RootUrlFilterConverter;
import ru.elrinex.spring.UrlUtils;
import ru.elrinex.support.utils.TvipUtils;
import ru.elrinex.tms.api.tvipapi.resource.InfoResource;
import ru.elrinex.tms.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.tms.api.tvipapi.response.account.AvailableProviderListResponse;
import ru.elrinex.tms.api.tvipapi.response.account.dto.ProviderDto;
import ru.elrinex.tms.api.tvipapi.response.info.ServerInfoResponse;
import ru.elrinex.tms.api.tvipapi.response.info.UserInfoResponse;

/**
 * Информация о сервере.
 * Информация о самом себе - в терминологии Спринга, пользователе.
 */
@RestController
public class InfoController extends AbstractTvipApiController implements InfoResource {
    private static Logger logger = LogManager.getLogger(InfoController.class);
    /**
     * Raw offset of the JVM's default time zone in seconds, read once at class load.
     * Calendar.ZONE_OFFSET excludes daylight saving, so a UTC+3 zone gives 10800000 ms / 1000 =
     * 10800 all year, and a later change of the default zone is not picked up.
     */
    private static final int TMZ_OFFSET = new GregorianCalendar()
            .get(Calendar.ZONE_OFFSET) / 1000;

    private final ApplicationConfigProperties applicationConfigProperties;
    private final ConfigurationService configurationService;
    private final EntityInMemoryCacheStorage entityInMemoryCacheStorage;
    private final InfoMapper infoMapper;
    private final ProviderResolverService providerResolverService;

    @Autowired
    public InfoController(ApplicationConfigProperties applicationConfigProperties,
                          ConfigurationService configurationService,
                          EntityInMemoryCacheStorage entityInMemoryCacheStorage,
                          InfoMapper infoMapper,
                          ProviderResolverService providerResolverService) {

        this.applicationConfigProperties = applicationConfigProperties;
        this.configurationService = configurationService;
        this.entityInMemoryCacheStorage = entityInMemoryCacheStorage;
        this.infoMapper = infoMapper;
        this.providerResolverService = providerResolverService;
    }

    /**
     * Запрос информации о сервере.
     */
    @PreAuthorize("hasRole('ROLE_DEVICE_UNAUTHORIZED')")
    @RequestMapping(name = "server_info", value = { "/json/server_info.json", "/json/serverinfo.json" }, method = RequestMethod.GET)
    @Override
    public TvipApiResponseContainer<ServerInfoResponse> serverInfo() {
        Device device = remoteDeviceService.getCurrentDevice();
        // Null when WebSocket support is disabled, and passed to the response as is.
        String rootUrl = getWsRootUrl();
        // Arguments must follow the ServerInfoResponse constructor order. The provider name and id
        // are read from the device's provider, and the time is the current moment converted to
        // Unix time.
        ServerInfoResponse response = new ServerInfoResponse(
                2,
                device.getProvider().getProviderName(),
                device.getProvider().getId(),
                TvipUtils.toUnixTime(new Date()),
                true,
                configurationService.getChannelListUpdateInterval(),
                commonMapper.mapPollParameters(remoteDeviceService.getPollParameters(device)),
                TMZ_OFFSET,
                device.getIpaddr(),
                entityInMemoryCacheStorage.getCasConfigDtos(),
                rootUrl,
                true,
                applicationConfigProperties.getAppVersion());

        return new TvipApiSuccessResponseContainer<>("server_info", response);
    }

    /**
     * Запрос списка доступных провайдеров.
     */
    @PreAuthorize("hasRole('ROLE_DEVICE_UNAUTHORIZED')")
    @RequestMapping(name = "providers_info", value = { "/json/providers.json" }, method = RequestMethod.GET)
    @Override
    public TvipApiResponseContainer<AvailableProviderListResponse> getAvailableProviderList() {
        HttpServletRequest httpServletRequest = ((ServletRequestAttributes)RequestContextHolder.currentRequestAttributes()).getRequest();
        // The preferred provider is resolved from the request and may be null. Its id, kept
        // separately, drives both the sort and the response.
        Provider preferredProvider = providerResolverService.getPreferredProvider(httpServletRequest);
        Set<Provider> publicProviders = providerResolverService.getPublicProviders();
        Integer preferredProviderId = preferredProvider != null ? preferredProvider.getId() : null;
        
        // The preferred provider is added to the set returned by getPublicProviders, so it is
        // listed even when it is not public.
        if (preferredProvider != null) {
            publicProviders.add(preferredProvider);
        }
        
        List<ProviderDto> availableProviders = infoMapper.mapProviders(publicProviders);

        // Mapped providers are filtered against this request's root URL. The result is sorted in
        // place, so the filter must return a modifiable list.
        String rootURL = getRootURL();
        List<ProviderDto> filteredProviders = RootUrlFilterConverter.filterProviderDtoWithRootUrl(availableProviders,
                rootURL);

        // предпочтительный провайдер первым, остальные по названию
        filteredProviders.sort((o1, o2) -> {
            if (preferredProviderId != null && o1.id.equals(preferredProviderId)) {
                return -1;
            }
            if (preferredProviderId != null && o2.id.equals(preferredProviderId)) {
                return 1;
            }

            return o1.title.compareToIgnoreCase(o2.title);
        });

        // preferredProviderId is null when no provider is preferred.
        return new TvipApiSuccessResponseContainer<>("providers_info",
                new AvailableProviderListResponse(filteredProviders, preferredProviderId));
    }

    /**
     * Запрос информации о самом себе - в терминологии Спринга, пользователе.
     */
    @PreAuthorize("hasRole('ROLE_DEVICE_AUTHORIZED')")
    @RequestMapping(name = "user_info", value = { "/json/user_info.json" }, method = RequestMethod.GET)
    @Override
    public TvipApiResponseContainer<UserInfoResponse> userInfo() {
        Device currentDevice = remoteDeviceService.getCurrentDevice();
        // The device is reloaded by id rather than used as returned by remoteDeviceService, and
        // its account is read from the loaded entity.
        Optional<Device> device = deviceRepository.findById(currentDevice.getId());
        if (device.isEmpty()) {
            throw new TvipApiNotFoundException("Device [" + currentDevice.getId() +"]  is not belongs to any account");
        }
        Device foundDevice = device.get();
        Account account = foundDevice.getAccount();

        // A missing device and a device without an account both end in TvipApiNotFoundException
        // with the same wording.
        if (account == null) {
            throw new TvipApiNotFoundException("Device [" + foundDevice.getId() +"]  is not belongs to any account");
        }
        // The device count is the size of the account's device collection, reported next to the
        // account's limit.
        UserInfoResponse response = new UserInfoResponse(
                account.getFullname(),
                account.getContractInfo(),
                account.isEnabled(),
                account.getDeviceCountLimit(),
                account.getDevices().size());

        return new TvipApiSuccessResponseContainer<>("user_info", response);
    }

    private String getWsRootUrl() {
        if (!configurationService.isWebSocketSupportEnabled()) {
            return null;
        }
        String httpRootUrl = UrlUtils.getRootUrl(((ServletRequestAttributes)RequestContextHolder.currentRequestAttributes()).getRequest());
        String httpPrefix = applicationConfigProperties.getHttpProtocolPrefix();
        String wsPrefix = applicationConfigProperties.getWsProtocolPrefix();
        return httpRootUrl.replaceAll(httpPrefix, wsPrefix) + "/tms-websocket";
    }

    /**
     * Root URL of the current request, used to filter the provider list.
     */
    private String getRootURL() {
        return UrlUtils.getRootUrl(((ServletRequestAttributes)RequestContextHolder.currentRequestAttributes()).getRequest());
    }
}
