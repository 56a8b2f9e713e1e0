/*
 * Serves REST endpoints under /api/drm that only callers with the key-server role may use. Each
 * endpoint first resolves the calling key server from the security context and answers 500 when
 * the authentication is not a key-server token. Subscribe and unsubscribe hand that server to the
 * CAS management service. The access-info endpoint also subscribes the caller, then finds a device
 * by token, first as a media key and then as an auth key. For that device it builds a UserDto
 * listing the channels it may access, with subscription start and end times where they exist.
 */
package ru.elrinex.middleware.api.drm.controller;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import ru.elrinex.cas.models.AccessInfoDto;
import ru.elrinex.cas.models.UserDto;
import ru.elrinex.middleware.api.drm.mapper.UserInfoMapper;
import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.model.AbstractSubscription;
import ru.elrinex.middleware.model.CasServer;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.repository.cache.ChannelCacheRepository;
import ru.elrinex.middleware.repository.cache.TariffCacheRepository;
import ru.elrinex.middleware.security.token.CasServerAuthenticationToken;
import ru.elrinex.middleware.services.cas.CasManagementService;
import ru.elrinex.middleware.services.device.DeviceStatusResolver;

/**
 * Контроллер работы с ключевыми серверами.
 */
@RestController
@RequestMapping(path = "/api/drm")
public class CasController {

    private static final Logger logger = LogManager.getLogger(CasController.class);

    private final DeviceRepository deviceRepository;
    private final CasManagementService casManagementService;
    private final DeviceStatusResolver deviceStatusResolver;
    private final UserInfoMapper userInfoMapper;
    private final ChannelCacheRepository channelCacheRepository;
    private final TariffCacheRepository tariffCacheRepository;

    @Autowired
    public CasController(DeviceRepository deviceRepository,
                         CasManagementService casManagementService,
                         DeviceStatusResolver deviceStatusResolver,
                         UserInfoMapper userInfoMapper,
                         ChannelCacheRepository channelCacheRepository,
                         TariffCacheRepository tariffCacheRepository) {
        this.deviceRepository = deviceRepository;
        this.casManagementService = casManagementService;
        this.deviceStatusResolver = deviceStatusResolver;
        this.userInfoMapper = userInfoMapper;
        this.channelCacheRepository = channelCacheRepository;
        this.tariffCacheRepository = tariffCacheRepository;
    }

    /**
     * REST для подписки ключевого сервера.
     * Доступ к ресту разрешен только ключевым серверам.
     *
     * @return {@link ResponseEntity} с кодом {@link HttpStatus#NO_CONTENT}.
     */
    @PreAuthorize("hasRole('ROLE_KEY_SERVER')")
    @RequestMapping(name = "subscribe", path = "/subscribe", method = RequestMethod.GET)
    public ResponseEntity subscribe() {
        // Reaching this point means the role check passed, so a null here means the authentication
        // has the wrong token type; that is reported as a server error, not as forbidden.
        final CasServer casServer = getCasServer();
        if (casServer == null) {
            return new ResponseEntity(HttpStatus.INTERNAL_SERVER_ERROR);
        }

        casManagementService.subscribeCasServer(casServer);

        return new ResponseEntity(HttpStatus.NO_CONTENT);
    }

    /**
     * REST для отписки ключевого сервера.
     * Доступ к ресту разрешен только ключевым серверам.
     *
     * @return {@link ResponseEntity} с кодом {@link HttpStatus#RESET_CONTENT}.
     */
    @PreAuthorize("hasRole('ROLE_KEY_SERVER')")
    @RequestMapping(name = "unsubscribe", path = "/unsubscribe", method = RequestMethod.GET)
    public ResponseEntity unsubscribe() {
        final CasServer casServer = getCasServer();
        if (casServer == null) {
            return new ResponseEntity(HttpStatus.INTERNAL_SERVER_ERROR);
        }

        casManagementService.unsubscribeCasServer(casServer);

        return new ResponseEntity(HttpStatus.RESET_CONTENT);
    }

    /**
     * REST, предоставляющий ключевому серверу информацию о доступе устройства по его токену.
     *
     * @param token Токен устройства абонента.
     * @return объект данных пользователя упакованный в {@link ResponseEntity},
     * {@link ResponseEntity} с кодом {@link HttpStatus#NOT_ACCEPTABLE}, если устройство не найдено,
     * или {@link ResponseEntity} с кодом {@link HttpStatus#INTERNAL_SERVER_ERROR}.
     */
    @PreAuthorize("hasRole('ROLE_KEY_SERVER')")
    @RequestMapping(name = "get_access_info", path = "/access_info/{token}", method = RequestMethod.GET)
    public ResponseEntity<UserDto> getAccessInfo(@PathVariable(value = "token") String token) {
        final CasServer casServer = getCasServer();
        if (casServer == null) {
            return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
        }
        // Any access-info query also registers the calling server as subscribed, so a server does
        // not need to call /subscribe first.
        casManagementService.subscribeCasServer(casServer);

        // The token is tried as a media key first; only when no device matches is it tried as an
        // auth key.
        Device device = deviceRepository.findByMediaKey(token);
        if (device == null) {
            device = deviceRepository.findByAuthkey(token);
        }

        // A device without a unique id is treated like a missing one. The reply is 406 with an
        // empty UserDto body, not an empty response.
        if (device == null || device.getUniqueId() == null) {
            logger.debug("{} not found for the given token. ", device);
            return new ResponseEntity<>(new UserDto(), HttpStatus.NOT_ACCEPTABLE);
        }

        // These two state flags decide which channels the cache returns and which subscriptions
        // count for each channel.
        final boolean isAuthorized = deviceStatusResolver.isDeviceAuthorizedByStateAndAccount(device);
        final boolean isFreeChannelsAllowed = deviceStatusResolver.isDeviceFreeChannelAccessGrantedByState(device);
        final List<ChannelCachedDto> channels = channelCacheRepository.getChannels(device, isAuthorized, isFreeChannelsAllowed);
        final UserDto userDto = userInfoMapper.mapDevice(device);
        // The token is echoed back so the key server can match the reply to its request.
        userDto.token = token;
        // Entries are appended directly to the mapper's list, so mapDevice must leave
        // accessInfoList non-null.
        final List<AccessInfoDto> accessInfoDtoList = userDto.accessInfoList;
        for (ChannelCachedDto cachedChannel : channels) {
            final List<AbstractSubscription> channelSubscriptions = tariffCacheRepository.getChannelSubscriptions(device, isAuthorized, cachedChannel.getId());
            // A channel with two subscriptions yields two entries with the same contentId and
            // their own dates. A channel with none yields a single entry with only the contentId.
            if (!channelSubscriptions.isEmpty()) {
                for (AbstractSubscription channelSubscription : channelSubscriptions) {
                    final AccessInfoDto accessInfoDto = new AccessInfoDto();
                    accessInfoDto.contentId = cachedChannel.getTextName();
                    final Date startDate = channelSubscription.getStart();
                    if (startDate != null) {
                        // Dates are sent as epoch milliseconds; a null start or stop leaves that
                        // field at its default value.
                        accessInfoDto.startDate = startDate.getTime();
                    }
                    final Date stopDate = channelSubscription.getStop();
                    if (stopDate != null) {
                        accessInfoDto.endDate = stopDate.getTime();
                    }
                    accessInfoDtoList.add(accessInfoDto);
                }
            } else {
                final AccessInfoDto accessInfoDto = new AccessInfoDto();
                accessInfoDto.contentId = cachedChannel.getTextName();
                accessInfoDtoList.add(accessInfoDto);
            }
        }

        return new ResponseEntity<>(userDto, HttpStatus.OK);
    }

    /**
     * Получить данные о ключевом сервере из security context.
     *
     * @return описание ключевого сервера или null, если не смогли его получить.
     */
    private CasServer getCasServer() {
        // Reads the authentication bound to the current request thread, so this only works while
        // handling a request.
        final Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication instanceof CasServerAuthenticationToken) {
            final CasServerAuthenticationToken casServerAuthenticationToken = (CasServerAuthenticationToken) authentication;
            return casServerAuthenticationToken.getPrincipal();
        } else {
            return null;
        }
    }

    private HttpServletRequest getHttpServletRequest() {
        // currentRequestAttributes throws IllegalStateException when no request is bound to the
        // thread, and the cast assumes a servlet request.
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
    }
}
