/*
 * Holds the cached age groups, their DTOs, the CAS config DTOs, the media type selection rules and
 * the set of signed CAS servers. When StatusService reports Redis enabled, most getters read from
 * EntityCacheStorage and most setters also write to it, while the local fields are still updated.
 * Otherwise the local fields serve reads. getAgeGroupByRating falls back to the database and may
 * create a missing age group under a lock.
 */
package ru.elrinex.middleware.util.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.api.tvipapi.mapper.CommonMapper;
import ru.elrinex.middleware.model.AgeGroup;
import ru.elrinex.middleware.model.CasServer;
import ru.elrinex.middleware.model.media.MediaTypeSelectionRule;
import ru.elrinex.middleware.repository.AgeGroupRepository;
import ru.elrinex.middleware.repository.media.MediaTypeSelectionRuleRepository;
import ru.elrinex.middleware.services.StatusService;
import ru.elrinex.middleware.services.cas.CasConfigHelper;
import ru.elrinex.tms.api.tvipapi.response.core.dto.AgeGroupDto;
import ru.elrinex.tms.api.tvipapi.response.info.dto.CasConfigDto;

@Service
public class EntityInMemoryCacheStorage {

    private static final Logger logger = LogManager.getLogger(EntityInMemoryCacheStorage.class);

    private final AgeGroupRepository ageGroupRepository;
    private final MediaTypeSelectionRuleRepository mediaTypeSelectionRuleRepository;
    private final CommonMapper commonMapper;
    private final EntityCacheStorage entityCacheStorage;
    private final StatusService statusService;
    /**
     * Replaced in init by the mapped default CAS config, and returned inside the list when the
     * in-memory CAS config list is empty.
     */
    private CasConfigDto defaultCasConfigDto = new CasConfigDto();

    private final List<AgeGroup> ageGroups = new ArrayList<>();
    /**
     * The volatile lists are swapped for new copy-on-write copies on each set, so a reader sees
     * either the whole old list or the whole new one.
     */
    private volatile List<AgeGroupDto> ageGroupDtos = new CopyOnWriteArrayList<>();
    private volatile List<CasConfigDto> casConfigDtos = new CopyOnWriteArrayList<>();
    /**
     * Concurrent set whose membership depends on CasServer's equals and hashCode.
     */
    private final Set<CasServer> signedCasServers = ConcurrentHashMap.newKeySet();
    private volatile List<MediaTypeSelectionRule> mediaTypeSelectionRules = new CopyOnWriteArrayList<>();

    /**
     * Serialises the create-if-missing path of getAgeGroupByRating so that concurrent callers do
     * not both insert the same rating.
     */
    private final ReentrantLock ageGrouplock = new ReentrantLock();

    @Autowired
    public EntityInMemoryCacheStorage(AgeGroupRepository ageGroupRepository,
                       MediaTypeSelectionRuleRepository mediaTypeSelectionRuleRepository,
                       CommonMapper commonMapper, EntityCacheStorage entityCacheStorage, StatusService statusService) {
        this.ageGroupRepository = ageGroupRepository;
        this.mediaTypeSelectionRuleRepository = mediaTypeSelectionRuleRepository;
        this.commonMapper = commonMapper;
        this.entityCacheStorage = entityCacheStorage;
        this.statusService = statusService;
    }

    @PostConstruct
    public void init() {
        defaultCasConfigDto = commonMapper.mapCasConfig(CasConfigHelper.getDefaultCasConfig());
    }

    private List<AgeGroup> getAgeGroups() {
        if (isRedisEnabled()) {
            return entityCacheStorage.getAgeGroups();
        }
        return ageGroups;
    }

    /**
     * The local list is refilled even when Redis is on, so it mirrors the last load; clear
     * followed by addAll reuses the same list object.
     */
    void setAgeGroups(List<AgeGroup> ageGroups) {
        if (isRedisEnabled()) {
            entityCacheStorage.putAgeGroups(ageGroups);
        }
        this.ageGroups.clear();
        this.ageGroups.addAll(ageGroups);
    }

    public List<MediaTypeSelectionRule> getMediaTypeSelectionRules() {
        // With Redis on, rules are read straight from the repository on every call rather than
        // from the cached field.
        if (isRedisEnabled()) {
            return mediaTypeSelectionRuleRepository.findAllByOrderByPriorityAsc();
        }
        return mediaTypeSelectionRules;
    }

    public void setMediaTypeSelectionRules(List<MediaTypeSelectionRule> mediaTypeSelectionRules) {
        if (isRedisEnabled()) {
        }
        this.mediaTypeSelectionRules = new CopyOnWriteArrayList<>(mediaTypeSelectionRules);
    }

    public List<AgeGroupDto> getAgeGroupDtos() {
        if (isRedisEnabled()) {
            return entityCacheStorage.getAgeGroupDtos();
        }
        return ageGroupDtos;
    }

    void setAgeGroupDtos(List<AgeGroupDto> ageGroupDtos) {
        if (isRedisEnabled()) {
            entityCacheStorage.putAgeGroupDtos(ageGroupDtos);
        }
        this.ageGroupDtos = new CopyOnWriteArrayList<>(ageGroupDtos);
    }

    public List<CasConfigDto> getCasConfigDtos() {
        if (isRedisEnabled()) {
            return entityCacheStorage.getCasConfigDtos();
        }
        // Reads the volatile field once, so the empty check and the add act on the same list.
        List<CasConfigDto> casConfigDtos = this.casConfigDtos;
        if (casConfigDtos.isEmpty()) {
            // The default is added into the cached list itself, so later calls find the list
            // non-empty and return that default without adding it again, until the next set
            // replaces the list.
            casConfigDtos.add(defaultCasConfigDto);
        }
        return casConfigDtos;
    }

    void setCasConfigDtos(List<CasConfigDto> casConfigDtos) {
        if (isRedisEnabled()) {
            entityCacheStorage.putCasConfigDtos(casConfigDtos);
        }
        this.casConfigDtos = new CopyOnWriteArrayList<>(casConfigDtos);
    }

    /**
     * Returns the age group whose age equals the rating by checking the cache, then the database,
     * then creating one; a null rating, a lock timeout or an interrupt give null.
     */
    public AgeGroup getAgeGroupByRating(Integer rating) {
        if (rating == null) {
            return null;
        }
        Optional<AgeGroup> ageGroup = getAgeGroups().stream()
                .filter(group -> rating.equals(group.getAge()))
                .findFirst();
        if (ageGroup.isPresent()) {
            return ageGroup.get();
        }
        AgeGroup result = ageGroupRepository.findByAge(rating);
        if (result != null) {
            return result;
        }
        try {
            // Waits up to 5000 ms and on timeout gives up with null rather than blocking.
            if (!ageGrouplock.tryLock(5000, TimeUnit.MILLISECONDS)) {
                return null;
            }
            // Checks again under the lock, since another thread may have created the group between
            // the first lookup and acquiring the lock.
            result = ageGroupRepository.findByAge(rating);
            if (result != null) {
                return result;
            }
            // The new group's name is the rating followed by a plus sign, so rating 16 gives
            // "16+"; it is saved to the database but not added to the cached list.
            return ageGroupRepository.save(new AgeGroup(rating, rating + "+"));
        } catch (InterruptedException e) {
            logger.error("getAgeGroupByRating", e);
            return null;
        } finally {
            // the lock is not held when tryLock timed out or was interrupted
            if (ageGrouplock.isHeldByCurrentThread()) {
                ageGrouplock.unlock();
            }
        }
    }

    public Set<CasServer> getSignedCasServers() {
        return signedCasServers;
    }

    public boolean addSignedCasServer(CasServer casServer) {
        return signedCasServers.add(casServer);
    }

    public boolean updateSignedCasServer(CasServer casServer) {
        // Remove-then-add replaces the stored element with the given instance; it returns false
        // and adds nothing when the server was not already in the set, because && stops after the
        // failed removal.
        return removeSignedCasServer(casServer) && addSignedCasServer(casServer);
    }

    public boolean removeSignedCasServer(CasServer casServer) {
        return signedCasServers.remove(casServer);
    }

    private boolean isRedisEnabled() {
        return statusService.isRedisEnabled();
    }

}
