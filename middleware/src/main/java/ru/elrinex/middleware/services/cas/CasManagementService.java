/*
 * Keeps track of which CAS servers are subscribed and turns domain events into work for them.
 * Subscribed servers live in the shared in-memory cache, which CasSender reads when delivering
 * commands; this class adds and removes entries there and sends notify requests to enabled
 * servers. It also supplies the pieces for authorizing incoming requests: a server looked up by
 * the X-Source header, and an MD5 signature over the path plus that server's key. State-change
 * events are passed to CasSender, either at once or after the publishing transaction commits.
 */
package ru.elrinex.middleware.services.cas;

import java.util.Optional;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.event.TransactionalEventListener;
import org.springframework.util.DigestUtils;

import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.event.cas.CasUpdateEvent;
import ru.elrinex.middleware.event.cas.ContentStateChanged;
import ru.elrinex.middleware.event.cas.ContentStateChangedOnEntityChanged;
import ru.elrinex.middleware.event.cas.NotifyCasServers;
import ru.elrinex.middleware.event.cas.UpdateCacheOnCasServerChanged;
import ru.elrinex.middleware.event.cas.UserStateChanged;
import ru.elrinex.middleware.event.cas.UserStateChangedOnEntityChanged;
import ru.elrinex.middleware.model.CasServer;
import ru.elrinex.middleware.repository.CasServerRepository;
import ru.elrinex.middleware.util.cache.EntityInMemoryCacheStorage;

@Service
public class CasManagementService {
    private static final Logger logger = LogManager.getLogger(CasManagementService.class);
    private final CasServerRepository casServerRepository;
    private final CasSender casSender;
    private final HttpClientExecutor httpClientExecutor;
    private final EntityInMemoryCacheStorage entityInMemoryCacheStorage;

    public static String X_SIGNATURE_HEADER_NAME = "X-Signature";
    /**
     * Name of the header whose value names the calling CAS server.
     */
    public static String X_SOURCE_HEADER_NAME = "X-Source";

    public CasManagementService(CasServerRepository casServerRepository, CasSender casSender, HttpClientExecutor httpClientExecutor,
                                EntityInMemoryCacheStorage entityInMemoryCacheStorage) {
        this.casServerRepository = casServerRepository;
        this.casSender = casSender;
        this.httpClientExecutor = httpClientExecutor;
        this.entityInMemoryCacheStorage = entityInMemoryCacheStorage;
    }

    /**
     * Looks up an enabled server whose name equals the X-Source header value. A disabled server or
     * an unknown name is not matched, and what comes back then depends on the repository method.
     */
    public CasServer findCasServerForAuthorization(HttpServletRequest request) {
        String sourceName = request.getHeader(CasManagementService.X_SOURCE_HEADER_NAME);
        return casServerRepository.findByNameAndEnabledIsTrue(sourceName);
    }

    /**
     * The contains check keeps an already subscribed server from being added again and logs that
     * at debug instead; the info log appears only when the cache's add reports true.
     */
    public void subscribeCasServer(CasServer casServer) {
        Set<CasServer> casServers = this.entityInMemoryCacheStorage.getSignedCasServers();
        if (!casServers.contains(casServer)) {
            boolean result = this.entityInMemoryCacheStorage.addSignedCasServer(casServer);
            if (result) {
                logger.info("{} subscribed. ", casServer);
            }
        } else {
            logger.debug("{} has been already subscribed. ", casServer);
        }
    }

    /**
     * Removal is logged only when the cache reports that the server was actually present.
     */
    public void unsubscribeCasServer(CasServer casServer) {
        boolean result = this.entityInMemoryCacheStorage.removeSignedCasServer(casServer);
        if (result){
            logger.info("{} unsubscribed. ", casServer);
        }
    }

    /**
     * The signature is the hex MD5 of the path info followed directly by the server's auth key;
     * for example, path "/a" with key "k" hashes the string "/ak".
     */
    public String getSignature(String pathInfo, CasServer casServer) {
        return DigestUtils.md5DigestAsHex((pathInfo + casServer.getAuthKey()).getBytes());
    }

    /**
     * Runs on an async executor whenever a NotifyCasServers event is published. It sends a notify
     * request to every enabled server in the database, whether or not that server is already
     * subscribed.
     */
    @EventListener(NotifyCasServers.class)
    @Async
    public void notifyOnStartup() {
        for (CasServer casServer : this.casServerRepository.findAllByEnabledIsTrue()) {
            this.httpClientExecutor.sendNotifyRequest(casServer);
        }
    }

    /**
     * Runs asynchronously after the publishing transaction commits, and only for CasServer
     * entities; an id with no row returns early and leaves any cached subscription in place. An
     * enabled server that is not yet subscribed gets a notify request. Any subscribed server,
     * enabled or not, is dropped from the cache, so editing an enabled, subscribed server removes
     * its subscription.
     */
    @TransactionalEventListener(UpdateCacheOnCasServerChanged.class)
    @Async
    public void refreshCasServer(UpdateCacheOnCasServerChanged event) {
        SourceEntity source = event.getSource();
        Class<?> entityClass = source.getEntityClass();
        if (CasServer.class.equals(entityClass)) {
            Optional<CasServer> maybeCasServer = casServerRepository.findById(source.getEntityId().intValue());
            if (maybeCasServer.isEmpty()) return;
            CasServer casServer = maybeCasServer.get();
            Set<CasServer> casServers = this.entityInMemoryCacheStorage.getSignedCasServers();
            if (!casServers.contains(casServer) && casServer.isEnabled()) {
                httpClientExecutor.sendNotifyRequest(casServer);
            } else {
                if (casServers.contains(casServer)) {
                    boolean result = this.entityInMemoryCacheStorage.removeSignedCasServer(casServer);
                    logger.info("Removing {} subscription, result : {}. ", casServer, result);
                }
            }
        }
    }

    /**
     * Content and user state events reach CasSender at once on another thread, without waiting for
     * any transaction.
     */
    @Async
    @EventListener(classes = {ContentStateChanged.class, UserStateChanged.class})
    public void handleStateChange(CasUpdateEvent event) {
        this.casSender.addNewCasCommands(event);
    }

    /**
     * The entity-change variants wait until the surrounding transaction commits, so commands are
     * stored only for changes that were saved. Published outside a transaction, they are not
     * handled at all.
     */
    @Async
    @TransactionalEventListener(classes = {ContentStateChangedOnEntityChanged.class, UserStateChangedOnEntityChanged.class})
    public void handleStateChangeOnEntityChanged(CasUpdateEvent event) {
        this.casSender.addNewCasCommands(event);
    }
}
