/*
 * Generic admin REST controller that offers list, get, save, batch save, delete and batch delete
 * over a BasicRepository, plus a helper that rewrites display order. Every endpoint first asks
 * AdminAuthenticationResolver for the current admin and does no real work for an inactive one.
 * Subclasses fix T, the id type and the repository through their generic parameters and the
 * constructor. They customise behaviour through the empty before* hooks, which save and the delete
 * methods call at fixed points. entityClass is taken from TvipUtils.getGenericClass on the
 * concrete subclass with index 0.
 */
package ru.elrinex.middleware.api.admin;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

import ru.elrinex.gxt.server.annotation.SerializationAs;
import ru.elrinex.gxt.shared.data.loader.PagingListResponse;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.gxt.shared.dispatch.rest.exception.EntityNotFoundException;
import ru.elrinex.middleware.model.Admin;
import ru.elrinex.middleware.repository.ImageRepository;
import ru.elrinex.middleware.security.AdminAuthenticationResolver;
import ru.elrinex.middleware.util.AnnotationUtils;
import ru.elrinex.middleware.util.ReflectionUtils;
import ru.elrinex.middleware.util.SpecificationUtil;
import ru.elrinex.middleware.util.image.ImageInSessionUtils;
import ru.elrinex.spring.data.domain.OLPageRequest;
import ru.elrinex.spring.data.jpa.repository.BasicRepository;
import ru.elrinex.spring.data.web.SortParser;
import ru.elrinex.support.utils.TvipUtils;

@SuppressWarnings("unchecked")
public abstract class AbstractCrudController<T, ID extends Serializable, R extends BasicRepository<T, ID>> implements AbstractCrudResource<T, ID> {

    private static final Logger logger = LogManager.getLogger(AbstractCrudController.class);
    /**
     * Used for list filter specifications, not-found errors and locating the position field.
     */
    protected final Class<T> entityClass;
    protected R repository;
    /**
     * Passed to SpecificationUtil with every list filter; true unless a subclass changes it.
     */
    protected boolean enableProviderFilter = true;
    private ImageInSessionUtils imageInSessionUtils;
    private ImageRepository imageRepository;

    public AbstractCrudController(R repository) {
        this.entityClass = (Class<T>) TvipUtils.getGenericClass(getClass(), 0);
        this.repository = repository;
    }

    @Autowired
    public void setImageInSessionUtils(ImageInSessionUtils imageInSessionUtils) {
        this.imageInSessionUtils = imageInSessionUtils;
    }

    @Autowired
    public void setImageRepository(ImageRepository imageRepository) {
        this.imageRepository = imageRepository;
    }

    /**
     * All four parameters are optional. The filters become a Specification against entityClass,
     * and the sort strings are parsed by SortParser before paging.
     */
    @SerializationAs(SerializationAs.SerializationMode.LIST)
    @RequestMapping(value = "", method = RequestMethod.GET)
    public PagingListResponse<T> list(
            @RequestParam(name = "offset", required = false) Long offset,
            @RequestParam(name = "limit", required = false) Integer limit,
            @RequestParam(name = "sort", required = false) List<String> sorters,
            @RequestParam(name = "filter", required = false) List<String> filters) {
        return findInRepository(
                offset,
                limit,
                createSpecification(filters),
                SortParser.parse(sorters)
        );
    }

    protected Specification<T> createSpecification(List<String> filters) {
        return SpecificationUtil.createSpecification(filters, entityClass, enableProviderFilter);
    }

    /**
     * A null or negative offset becomes 0, and a null or negative limit becomes 0, before the page
     * request is built. For an inactive admin the repository is never queried, and the response
     * reports offset 0 and total 0 with no data set. Example: offset -5 and limit 20 from an
     * active admin query with offset 0 and limit 20, and the response echoes offset 0.
     */
    protected PagingListResponse<T> findInRepository(Long offset, Integer limit, Specification<T> specification, Sort sort) {
        if (offset == null || offset < 0) {
            offset = 0l;
        }
        if (limit == null || limit < 0) {
            limit = 0;
        }
        Admin admin = AdminAuthenticationResolver.getAdmin();
        PagingListResponse<T> ret = new PagingListResponse<>();
        if (admin.isActive()) {
            Page<T> pageResult = repository.findAll(
                    specification,
                    new OLPageRequest(offset, limit, sort));
            ret.setOffset(offset);
            ret.setTotalLength(pageResult.getTotalElements());
            ret.setData(pageResult.getContent());
        } else {
            ret.setOffset(0l);
            ret.setTotalLength(0L);
        }
        return ret;
    }

    /**
     * The page's rows in a page class that types them (a subclass of PagingListResponse of a
     * polymorphic T), so each row is written with its type id; rows of the generic page are not.
     */
    protected <P extends PagingListResponse<T>> P typedPage(PagingListResponse<T> page, P typedPage) {
        typedPage.setOffset(page.getOffset());
        typedPage.setTotalLength(page.getTotalLength());
        typedPage.setData(page.getData());
        return typedPage;
    }

    /**
     * An inactive admin gets a lookup by null instead of the requested id. An active admin gets
     * the stored entity, or EntityNotFoundException for an unknown id.
     */
    @Override
    @SerializationAs(SerializationAs.SerializationMode.DETAILED)
    @RequestMapping(value = "/{id}", method = RequestMethod.GET)
    public T get(@PathVariable(value = "id") ID id) {
        Admin admin = AdminAuthenticationResolver.getAdmin();
        if (!admin.isActive()) {
            return getEntity(null);
        }
        return getEntity(id);
    }

    /**
     * A null id means a new entity: beforeSave runs on it and it is saved as sent. Otherwise the
     * stored row must exist or EntityNotFoundException is thrown. beforeMerge then sees the
     * incoming and stored objects, ReflectionUtils.merge combines them, and beforeSave runs on the
     * merged result before it is saved. For an inactive admin the body is returned unsaved.
     */
    @SerializationAs(SerializationAs.SerializationMode.DETAILED)
    @RequestMapping(path = "", method = RequestMethod.POST)
    public T save(@RequestBody T entity) {
        Admin admin = AdminAuthenticationResolver.getAdmin();
        if (!admin.isActive()) {
            return entity;
        }
        ID entityId = (ID) repository.getId(entity);
        // Image fields are processed before the new/existing split, so both paths save the entity
        // after this step.
        AnnotationUtils.handleImageEntityField(entity, imageInSessionUtils, imageRepository);
        if (entityId == null) {
            beforeSave(entity);
            return repository.save(entity);
        }
        Optional<T> existingEntity = repository.findById(entityId);
        if (!existingEntity.isPresent()) {
            throw new EntityNotFoundException(entityClass, entityId);
        }

        beforeMerge(entity, existingEntity.get());

        T newEntity = ReflectionUtils.merge(existingEntity.get(), entity);
        beforeSave(newEntity);
        return repository.save(newEntity);
    }

    /**
     * Each element goes through save, which a subclass may override, so per-entity rules and hooks
     * apply one by one. The returned list keeps the input order.
     */
    @RequestMapping(path = "/all", method = RequestMethod.POST)
    public List<T> saveAll(@RequestBody List<T> entities) {
        Admin admin = AdminAuthenticationResolver.getAdmin();
        if (!admin.isActive()) {
            return entities;
        }
        List<T> ret = new ArrayList<>();
        for (T entity : entities) {
            ret.add(save(entity));
        }
        return ret;
    }

    /**
     * The entity is loaded first, so an unknown id throws EntityNotFoundException before
     * beforeDelete or the repository delete runs.
     */
    @Override
    @RequestMapping(path = "/{id}", method = RequestMethod.DELETE)
    public void delete(@PathVariable(value = "id") ID id) {
        Admin admin = AdminAuthenticationResolver.getAdmin();
        if (!admin.isActive()) {
            return;
        }
        T entity = getEntity(id);
        beforeDelete(entity);
        repository.deleteById(id);
    }

    /**
     * Ids with no stored row are skipped silently. beforeDeleteAll receives only the entities that
     * were found, and only those are deleted.
     */
    @RequestMapping(path = "", method = RequestMethod.DELETE)
    public void delete(@RequestBody List<ID> entityIds) {
        Admin admin = AdminAuthenticationResolver.getAdmin();
        if (!admin.isActive()) {
            return;
        }
        List<T> entities = new ArrayList<>();
        for (ID entityId : entityIds) {
            Optional<T> entity = repository.findById(entityId);
            if (entity.isPresent()) {
                entities.add(entity.get());
            }
        }
        beforeDeleteAll(entities);
        repository.deleteAll(entities);
    }

    /**
     * Rewrites the position field of every stored entity from the given list. All incoming
     * positions are checked first, and nothing is written if any check fails. A null or
     * non-Integer value throws IllegalArgumentException, and so does a position already used by an
     * earlier element. Example: positions 1, 2, 2 fail on the third element.
     */
    protected List<T> saveOrderedList(List<T> entities) {
        List<T> persistEntities = repository.findAll();
        Map<ID, Integer> numberingIndex = new HashMap<>();
        Field field = AnnotationUtils.getPositionField(getClass(), entityClass);

        for (T entity : entities) {
            Object result = ReflectionUtils.invokeGetMethod(field, entity);
            Integer newPosition = null;
            if (result instanceof Integer) {
                newPosition = (Integer) result;
            }
            if (newPosition == null) {
                String errorMessage = "Null value as display number";
                logger.error(errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            // containsValue scans the map's values, so the duplicate check is over positions, not
            // ids.
            if (numberingIndex.containsValue(newPosition)) {
                logger.error("Duplicated display number {}", newPosition);
                throw new IllegalArgumentException("Duplicated display number: " + newPosition);
            }
            ID id = (ID) repository.getId(entity);
            numberingIndex.put(id, newPosition);
        }

        // The first pass clears every stored position and saves. As a result, no row still carries
        // an old number while the second pass writes the new ones.
        for (T persistEntity : persistEntities) {
            ReflectionUtils.invokeSetMethod(field, persistEntity, (Object) null);
        }
        repository.saveAll(persistEntities);

        // Stored entities whose id was not in the input get null from the map and end with no
        // position. The method returns the input list, not the saved entities.
        for (T persistEntity : persistEntities) {
            ID id = (ID) repository.getId(persistEntity);
            ReflectionUtils.invokeSetMethod(field, persistEntity, numberingIndex.get(id));
        }
        repository.saveAll(persistEntities);
        logger.info("Ordering updated successfully.");
        return entities;
    }

    protected void beforeSave(T entity) {
    }

    protected void beforeDelete(T entity) {
    }

    protected void beforeDeleteAll(List<T> entities) {
    }

    protected void beforeMerge(T entity, T persistedEntity) {
    }

    private T getEntity(ID id) {
        Optional<T> entity = repository.findById(id);
        if (!entity.isPresent()) {
            throw new EntityNotFoundException(entityClass, id);
        }
        return entity.get();
    }
}
