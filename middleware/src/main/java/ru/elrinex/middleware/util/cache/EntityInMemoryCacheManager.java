/*
 * Keeps the in-memory cache in EntityInMemoryCacheStorage filled from the database. Each load
 * method reads one entity kind through its repository, maps it with CommonMapper where needed, and
 * passes the result to the storage's setters. Each refresh method wraps one load. It is triggered
 * by the matching cache-update event once the publishing transaction has committed, and runs on an
 * async thread. deleteCasServer reacts to a deletion event by dropping one server from the
 * storage's set of signed CAS servers. The load methods can also be called directly to fill the
 * cache without an event.
 */
package ru.elrinex.middleware.util.cache;

import java.util.List;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.event.TransactionalEventListener;

import ru.elrinex.middleware.api.tvipapi.mapper.CommonMapper;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.event.UpdateCacheOnAgeGroupChanged;
import ru.elrinex.middleware.event.UpdateCacheOnCasConfigChanged;
import ru.elrinex.middleware.event.UpdateCacheOnMediaTypeSelectionRuleChanged;
import ru.elrinex.middleware.event.cas.UpdateCacheOnCasServerDeleted;
import ru.elrinex.middleware.model.AgeGroup;
import ru.elrinex.middleware.model.CasConfig;
import ru.elrinex.middleware.model.CasServer;
import ru.elrinex.middleware.model.media.MediaTypeSelectionRule;
import ru.elrinex.middleware.repository.AgeGroupRepository;
import ru.elrinex.middleware.repository.CasConfigRepository;
import ru.elrinex.middleware.repository.CasServerRepository;
import ru.elrinex.middleware.repository.media.MediaTypeSelectionRuleRepository;

@Service
public class EntityInMemoryCacheManager {

    private static final Logger logger = LogManager.getLogger(EntityInMemoryCacheManager.class);

    private final AgeGroupRepository ageGroupRepository;
    private final CasConfigRepository casConfigRepository;
    private final CasServerRepository casServerRepository;
    private final MediaTypeSelectionRuleRepository mediaTypeSelectionRuleRepository;
    private final EntityInMemoryCacheStorage entityInMemoryCacheStorage;
    private final CommonMapper commonMapper;

    @Autowired
    public EntityInMemoryCacheManager(AgeGroupRepository ageGroupRepository, CasConfigRepository casConfigRepository,
                                      CasServerRepository casServerRepository,
                                      MediaTypeSelectionRuleRepository mediaTypeSelectionRuleRepository,
                                      EntityInMemoryCacheStorage entityInMemoryCacheStorage, CommonMapper commonMapper) {
        this.ageGroupRepository = ageGroupRepository;
        this.casConfigRepository = casConfigRepository;
        this.casServerRepository = casServerRepository;
        this.mediaTypeSelectionRuleRepository = mediaTypeSelectionRuleRepository;
        this.entityInMemoryCacheStorage = entityInMemoryCacheStorage;
        this.commonMapper = commonMapper;
    }

    @TransactionalEventListener(UpdateCacheOnAgeGroupChanged.class)
    @Async
    public void refreshAgeGroups() {
        loadAgeGroups();
    }

    /**
     * The entity list and its DTO form come from the same query result, so both cached views keep
     * the same age order.
     */
    public void loadAgeGroups() {
        List<AgeGroup> ageGroups = ageGroupRepository.findAllByOrderByAge();
        entityInMemoryCacheStorage.setAgeGroups(ageGroups);
        entityInMemoryCacheStorage.setAgeGroupDtos(commonMapper.mapAgeGroups(ageGroups));
        logger.info("Age groups loaded");
    }

    @TransactionalEventListener(UpdateCacheOnMediaTypeSelectionRuleChanged.class)
    @Async
    public void refreshMediaTypeSelectionRules() {
        loadMediaTypeSelectionRules();
    }

    public void loadMediaTypeSelectionRules() {
        // The list is stored in ascending priority order, and readers get it in that order.
        List<MediaTypeSelectionRule> mediaTypeSelectionRules = mediaTypeSelectionRuleRepository.findAllByOrderByPriorityAsc();
        entityInMemoryCacheStorage.setMediaTypeSelectionRules(mediaTypeSelectionRules);
        logger.info("Media type selection rules loaded");
    }

    @TransactionalEventListener(UpdateCacheOnCasConfigChanged.class)
    @Async
    @Transactional
    public void refreshCasConfigs() {
        loadCasConfigs();
    }

    @Transactional
    public void loadCasConfigs() {
        List<CasConfig> casConfigs = casConfigRepository.findAll();
        // Only the mapped DTOs are cached, not the entities; an empty result is stored as an empty
        // list, which the storage's getter later fills with its default config in in-memory mode.
        entityInMemoryCacheStorage.setCasConfigDtos(commonMapper.mapCasConfigs(casConfigs));
        logger.info("CAS configs loaded");
    }

    @TransactionalEventListener(UpdateCacheOnCasServerDeleted.class)
    @Async
    public void deleteCasServer(UpdateCacheOnCasServerDeleted event) {
        SourceEntity source = event.getSource();
        Class<?> entityClass = source.getEntityClass();
        // Events for other entity classes are ignored; the id is narrowed with intValue for the
        // repository lookup.
        if (CasServer.class.equals(entityClass)) {
            Optional<CasServer> maybeCasServer = casServerRepository.findById(source.getEntityId().intValue());
            // If the row can no longer be found, nothing is removed and nothing is logged.
            if (maybeCasServer.isPresent()) {
                CasServer casServer = maybeCasServer.get();
                // Removal matches by CasServer equality within the set, so the loaded instance
                // must equal the cached one; result is false when no equal server was present.
                boolean result = entityInMemoryCacheStorage.removeSignedCasServer(casServer);
                logger.info("Trying to remove {} from cache, result : {}. ", casServer, result);
            }
        }
    }

}
