/*
 * Serves two authenticated GET endpoints: an M3U channel playlist and an EPG file as XML or
 * gzipped XML. Both read the account from the security context. They answer 401 when the
 * authentication is not an account token and 400 when the token holds no account, then consult the
 * rate limiter with the account's allowed requests per second. The account's subscriptions are
 * reduced to a tariffs hash, which keys the cached channel list and the EPG file lookup. Both
 * reach the current servlet request through the request context holder to build URLs.
 */
package ru.elrinex.middleware.api.export.controller;

import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import ru.elrinex.middleware.api.tvipapi.mapper.TvMapper;
import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.dto.cached.FavoriteGroupCachedDto;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.repository.cache.ChannelCacheRepository;
import ru.elrinex.middleware.repository.cache.FavoriteGroupCacheRepository;
import ru.elrinex.middleware.repository.cache.TariffCacheRepository;
import ru.elrinex.middleware.security.token.AccountAuthenticationToken;
import ru.elrinex.middleware.services.RpsService;
import ru.elrinex.middleware.services.export.EpgXmltvFilePathService;
import ru.elrinex.middleware.services.export.ExportService;
import ru.elrinex.middleware.util.RpsUtils;
import ru.elrinex.middleware.util.image.RootUrlFilterConverter;
import ru.elrinex.spring.UrlUtils;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.ChannelDto;

@RestController
public class ChannelExportController {
    private static Logger logger = LogManager.getLogger(ChannelExportController.class);

    /**
     * Collaborators are injected through the constructor and never reassigned, so the controller
     * holds no per-request state.
     */
    private final ChannelCacheRepository channelCacheRepository;
    private final FavoriteGroupCacheRepository favoriteGroupCacheRepository;
    private final TariffCacheRepository tariffCacheRepository;
    private final EpgXmltvFilePathService epgXmltvFileStorageService;
    private final RpsService rpsService;
    private final RpsUtils rpsUtils;
    private final ExportService exportService;
    private final TvMapper tvMapper;

    public ChannelExportController(ChannelCacheRepository channelCacheRepository,
                                   FavoriteGroupCacheRepository favoriteGroupCacheRepository,
                                   TariffCacheRepository tariffCacheRepository,
                                   EpgXmltvFilePathService epgXmltvFileStorageService,
                                   RpsService rpsService,
                                   RpsUtils rpsUtils,
                                   ExportService exportService,
                                   TvMapper tvMapper) {
        this.channelCacheRepository = channelCacheRepository;
        this.favoriteGroupCacheRepository = favoriteGroupCacheRepository;
        this.tariffCacheRepository = tariffCacheRepository;
        this.epgXmltvFileStorageService = epgXmltvFileStorageService;
        this.rpsService = rpsService;
        this.rpsUtils = rpsUtils;
        this.exportService = exportService;
        this.tvMapper = tvMapper;
    }

    @RequestMapping(name = "get_m3u_list", path = "/channels.m3u", method = RequestMethod.GET)
    public ResponseEntity<String> channels() {
        // Reads the authentication bound to the current thread; any other token type, including
        // null, gets 401 with an empty body.
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (!(authentication instanceof AccountAuthenticationToken)) {
            return new ResponseEntity<>("", HttpStatus.UNAUTHORIZED);
        }
        AccountAuthenticationToken accountAuthenticationToken = (AccountAuthenticationToken) authentication;
        Account account = accountAuthenticationToken.getPrincipal();

        // Only the 400 and 200 responses carry this text/plain header; the 401 above and the 429
        // below are built without it.
        HttpHeaders headers = new HttpHeaders();
        headers.add("Content-Type", "text/plain");
        if (account == null) {
            return new ResponseEntity<>("", headers, HttpStatus.BAD_REQUEST);
        }

        // The per-account limit is checked against a request key the account builds; a refusal
        // returns 429 before any cache is read.
        int allowedRPS = rpsUtils.getAllowedRPS(account);

        if (!rpsService.isRequestAllowed(allowedRPS, account.createRequestUniqueKey())) {
            return new ResponseEntity<>("", HttpStatus.TOO_MANY_REQUESTS);
        }

        // The hash computed from the account's subscriptions is the key for the cached channel
        // list; favorite groups are then looked up for exactly those channels.
        String tariffsHash = tariffCacheRepository.getTariffsHashByAccountSubscriptions(account.getId());
        List<ChannelCachedDto> cachedChannels = channelCacheRepository.getChannels(tariffsHash);
        List<FavoriteGroupCachedDto> favoriteGroups = favoriteGroupCacheRepository.findForChannels(cachedChannels);

        String rootUrl = getRootUrl();
        // Cached channels are mapped to API DTOs, and each one is rewritten by the root-URL filter
        // using this request's root URL; the stream keeps the mapper's order.
        List<ChannelDto> channels = tvMapper.mapChannelCacheDtos(cachedChannels).stream()
                .map(channelDto -> RootUrlFilterConverter.filterChannelDtoWithRootUrl(channelDto, rootUrl))
                .collect(Collectors.toList());

        // The playlist embeds the address of this account's EPG file, derived from the current
        // request.
        String epgXmltvFileURL = epgXmltvFileStorageService.getXmltvFileURL(account, getHttpServletRequest());

        String result = exportService.exportChannelsList(
                channels,
                epgXmltvFileURL,
                favoriteGroups);

        return new ResponseEntity<>(result, headers, HttpStatus.OK);
    }

    /**
     * Runs the same authentication, 400 and rate-limit checks as the playlist, then returns the
     * EPG bytes for the account's tariffs hash in the requested format.
     */
    @RequestMapping(name = "get_m3u_epg", path = "/epg.{filenameExtension}", method = RequestMethod.GET)
    public ResponseEntity<byte[]> getEpgFile(
            @PathVariable(name = "filenameExtension") String filenameExtension) {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (!(authentication instanceof AccountAuthenticationToken)) {
            return new ResponseEntity<>(new byte[0], HttpStatus.UNAUTHORIZED);
        }
        AccountAuthenticationToken accountAuthenticationToken = (AccountAuthenticationToken) authentication;
        Account account = accountAuthenticationToken.getPrincipal();

        HttpHeaders headers = new HttpHeaders();
        // The application/xml type is set for both formats, including gzip, and only on the 400
        // and 200 responses.
        headers.add("Content-Type", "application/xml");
        if (account == null) {
            return new ResponseEntity<>(new byte[0], headers, HttpStatus.BAD_REQUEST);
        }

        int allowedRPS = rpsUtils.getAllowedRPS(account);

        if (!rpsService.isRequestAllowed(allowedRPS, account.createRequestUniqueKey())) {
            return new ResponseEntity<>(new byte[0], HttpStatus.TOO_MANY_REQUESTS);
        }

        String tariffsHash = tariffCacheRepository.getTariffsHashByAccountSubscriptions(account.getId());

        byte[] compressedEpgAsFile;

        // Matching ignores case, so 'XML.GZ' selects the gzipped file, and 'xml' gives plain XML.
        if (filenameExtension.equalsIgnoreCase("xml")) {
            compressedEpgAsFile = epgXmltvFileStorageService.getEpgXml(tariffsHash, getHttpServletRequest());
        } else if (filenameExtension.equalsIgnoreCase("xml.gz")) {
            compressedEpgAsFile = epgXmltvFileStorageService.getEpgXmlGz(tariffsHash, getHttpServletRequest());
        } else {
            // Any other extension is answered with 200 and an empty body, not an error status.
            compressedEpgAsFile = new byte[0];
        }

        return new ResponseEntity<>(compressedEpgAsFile, headers, HttpStatus.OK);
    }

    /**
     * Returns the root URL of the request being served, as computed by UrlUtils.
     */
    private String getRootUrl() {
        return UrlUtils.getRootUrl(getHttpServletRequest());
    }

    /**
     * currentRequestAttributes throws IllegalStateException when no request is bound to the
     * thread, so these helpers work only on a request-handling thread.
     */
    private HttpServletRequest getHttpServletRequest() {
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
    }
}
