/*
 * Provides a generic REST CRUD base for provider-facing endpoints. A subclass binds an entity
 * type, a DTO type, a mapper and a repository, and gets get, POST create-or-update, a legacy PUT
 * update, delete and a paged, filtered list. Write handlers ignore their bound DTO parameter and
 * parse the raw JSON body of the current servlet request themselves. Before any write, the
 * entity's or DTO's "provider" value is compared with the authenticated provider, and overridable
 * authorisation and lifecycle hooks run at fixed points. Listing turns request parameters into JPA
 * Specifications joined with AND, then maps the resulting page while holding a lock shared by all
 * controllers.
 */
package ru.elrinex.middleware.api.provider;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.validation.ConstraintViolation;
import javax.validation.Validator;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import ru.elrinex.middleware.api.provider.exception.ProviderApiIncorrectSyntaxException;
import ru.elrinex.middleware.api.provider.exception.ProviderApiNotFoundException;
import ru.elrinex.middleware.api.provider.exception.ProviderApiRequestForbiddenException;
import ru.elrinex.middleware.api.provider.exception.ProviderApiValidationException;
import ru.elrinex.middleware.api.provider.mapper.AbstractMapper;
import ru.elrinex.middleware.api.providerapi.dto.EntityDto;
import ru.elrinex.middleware.api.providerapi.resource.AbstractCrudResource;
import ru.elrinex.middleware.api.providerapi.response.ListResponse;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.BaseRepository;
import ru.elrinex.middleware.security.ProviderAuthenticationResolver;
import ru.elrinex.middleware.util.AnnotationUtils;
import ru.elrinex.middleware.util.ReflectionUtils;
import ru.elrinex.spring.UrlUtils;
import ru.elrinex.spring.data.KeyOpValueCriteria;
import ru.elrinex.spring.data.KeyOpValueSpecification;
import ru.elrinex.spring.data.domain.OLPageRequest;
import ru.elrinex.spring.data.web.SortParser;
import ru.elrinex.support.utils.StringUtils;
import ru.elrinex.support.utils.TvipUtils;

/**
 * The type parameters are ordered ENTITY, ID, DTO, MAPPER, R, and the constructor reads positions
 * 0 and 2 through TvipUtils.getGenericClass, so reordering them changes which classes entityClass
 * and dtoEntityClass receive.
 */
public abstract class AbstractDtoCrudController<ENTITY, ID extends Serializable, DTO,
        MAPPER extends AbstractMapper<ENTITY, DTO>, R extends BaseRepository<ENTITY, ID>>
        implements AbstractCrudResource<DTO, ID> {

    private static Logger logger = LogManager.getLogger(AbstractDtoCrudController.class);

    /**
     * Used by findInRepository when limit is null or negative; a limit of 0 is passed on
     * unchanged.
     */
    private final int DEFAULT_LIMIT_VALUE = 50;
    /**
     * Used by findInRepository when offset is null or negative.
     */
    private final long DEFAULT_OFFSET_VALUE = 0L;
    private final long DEFAULT_TOTAL_VALUE = 0L;

    protected Class<ENTITY> entityClass;
    protected Class<DTO> dtoEntityClass;

    protected R repository;
    protected MAPPER mapper;

    /**
     * Subclasses fill this map from sort names used in requests to entity field names;
     * getSortReplacementName consults it before falling back to stripping "_dto".
     */
    protected Map<String, String> fieldNameReplacement = new HashMap<>();

    /**
     * Static, so one lock is shared by every controller instance; findInRepository holds it while
     * mapping each page.
     */
    private static final ReentrantLock reentrantLock = new ReentrantLock();

    @Autowired
    private Validator validator;

    /**
     * Shared by all subclasses; init turns off failure on unknown properties, so JSON keys the DTO
     * lacks are ignored rather than rejected.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    @SuppressWarnings("unchecked")
    public AbstractDtoCrudController(MAPPER mapper, R repository) {
        entityClass = TvipUtils.getGenericClass(getClass(), 0);
        dtoEntityClass = TvipUtils.getGenericClass(getClass(), 2);
        this.mapper = mapper;
        this.repository = repository;
    }

    @PostConstruct
    public void init() {
        // Because OBJECT_MAPPER is static, every subclass bean applies this same setting again to
        // one mapper instance.
        OBJECT_MAPPER.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }

    @ApiOperation("Get entity")
    @RequestMapping(path = "/{id:\\d+}", method = RequestMethod.GET)
    @Override
    public DTO get(@PathVariable ID id) {
        // lookupEntity throws ProviderApiNotFoundException for an unknown id, so the checks below
        // always see a stored entity.
        ENTITY entity = lookupEntity(id);
        checkProviderAllowedByEntity(entity);
        checkAuthorisationPermitsForEntity(entity);
        return mapper.to(entity);
    }

    @ApiOperation("Create or update entity")
    @RequestMapping(value = {"", "/"}, method = RequestMethod.POST)
    public DTO save(DTO entityForSwagger) {

        JsonNode json = readRequestBody();

        // Only a missing body or an empty object returns null with a warning; {"id":null} is not
        // "{}" and goes on to the create path.
        if (json == null || "{}".equals(json.toString())) {
            logger.warn("No JSON or empty JSON: {}.", json);
            return null;
        }

        DTO entityDto = null;
        // A fresh DTO is built by writing the tree back to bytes and reading it with a reader for
        // dtoEntityClass; parse failures become a RuntimeException.
        ObjectReader updater = OBJECT_MAPPER.readerFor(dtoEntityClass);
        try {
            entityDto = updater.readValue(OBJECT_MAPPER.writeValueAsBytes(json));
        } catch (IOException e) {
            logger.error(ExceptionUtils.getStackTrace(e));
            throw new RuntimeException(e);
        }

        // The DTO's "id" field decides the branch: body {"name":"x"} creates a new entity, while
        // {"id":5,"name":"x"} calls updateEntity(5, json).
        Object id = ReflectionUtils.getFieldValue("id", dtoEntityClass, entityDto);
        if (id == null) {
            // The create order is validate, provider check, authorisation hook,
            // beforeMappingAsNew, map to entity, beforeCreate, save, then map the saved entity
            // back.
            validate(entityDto);
            checkProviderAllowedByEntityDto(entityDto);
            checkAuthorisationPermitsForEntityDto(entityDto);

            beforeMappingAsNew(entityDto);

            ENTITY entity = mapper.from(entityDto);
            beforeCreate(entity);
            return (mapper.to(repository.save(entity)));
        } else {
            // The raw JSON, not the parsed DTO, is handed on, so only keys present in the body
            // overwrite stored values.
            return updateEntity((ID) id, json);
        }
    }

    @ApiOperation("LEGACY. You can use POST")
    @RequestMapping(path = "/{id:\\d+}", method = RequestMethod.PUT)
    public DTO update(@PathVariable ID id, DTO entityForSwagger) {

        // The path id is authoritative; a different id in the body is rejected inside
        // updateEntity.
        JsonNode json = readRequestBody();

        if (json == null || "{}".equals(json.toString())) {
            logger.warn("No JSON or empty JSON: {}.", json);
            return null;
        }

        return updateEntity(id, json);
    }

    @ApiOperation("Delete entity")
    @RequestMapping(path = "/{id:\\d+}", method = RequestMethod.DELETE)
    @Override
    public EntityDto<ID> delete(@PathVariable ID id) {
        // delete(ENTITY) runs the provider and authorisation checks and beforeDelete; the response
        // carries only the id.
        delete(lookupEntity(id));
        EntityDto<ID> entityDto = new EntityDto<>();
        entityDto.id = id;
        return entityDto;
    }

    /**
     * Hook run after a new DTO is mapped to an entity and before repository.save; does nothing by
     * default.
     */
    protected void beforeCreate(ENTITY entity) {
    }

    /**
     * Hook run after the JSON merge, checks and validation, before mapper.updateFromDto copies the
     * DTO onto the stored entity.
     */
    protected void beforeMerge(DTO entityDto, ENTITY existingEntity) {
    }

    /**
     * Hook run after updateFromDto and before the entity is saved.
     */
    protected void beforeUpdate(ENTITY existingEntity) {
    }

    /**
     * Hook run after the provider and authorisation checks and before repository.delete.
     */
    protected void beforeDelete(ENTITY entity) {
    }

    /**
     * Checks always run before the hook, so an overriding hook only sees entities the caller may
     * access.
     */
    protected void delete(ENTITY entity) {
        checkProviderAllowedByEntity(entity);
        checkAuthorisationPermitsForEntity(entity);
        beforeDelete(entity);
        repository.delete(entity);
    }

    @SuppressWarnings("unchecked")
    private DTO updateEntity(ID id, JsonNode json) {
        // The stored entity is mapped to a DTO and the body is merged onto it; with stored
        // {id:7,name:"a",active:true} and body {"name":"b"}, the result is
        // {id:7,name:"b",active:true}.
        ENTITY existingEntity = lookupEntity(id);
        checkProviderAllowedByEntity(existingEntity);
        checkAuthorisationPermitsForEntity(existingEntity);
        DTO existingEntityDto = mapper.to(existingEntity);
        ObjectReader updater = OBJECT_MAPPER.readerForUpdating(existingEntityDto);
        try {
            existingEntityDto = updater.readValue(OBJECT_MAPPER.writeValueAsBytes(json));
        } catch (IOException e) {
            logger.error(ExceptionUtils.getStackTrace(e));
            throw new RuntimeException(e);
        }
        // The checks run again on the merged DTO, so a body such as {"provider":3} is forbidden
        // when the authenticated provider is 2.
        checkProviderAllowedByEntityDto(existingEntityDto);
        checkAuthorisationPermitsForEntityDto(existingEntityDto);
        Object entityId = ReflectionUtils.getFieldValue("id", dtoEntityClass, existingEntityDto);
        // A null id after merging passes; only a non-null id that differs from the path id fails,
        // for example path 7 with body {"id":8}.
        if (entityId != null && !entityId.equals(id)) {
            logger.error("{}: Changing of the ID is prohibited (from {} to {})", entityClass, id, entityId);
            throw new ProviderApiIncorrectSyntaxException(
                    "Changing of the ID is prohibited (from " + id + " to " + entityId + ")");
        }
        validate(existingEntityDto);

        beforeMerge(existingEntityDto, existingEntity);
        // The mapper copies the merged DTO onto the managed entity, which is then saved and mapped
        // back for the response.
        mapper.updateFromDto(existingEntityDto, existingEntity);
        beforeUpdate(existingEntity);

        existingEntity = repository.save(existingEntity);
        return mapper.to(existingEntity);
    }

    /**
     * The operators used in this class are "=", "in" and "like", each passed as a string with its
     * value.
     */
    protected Specification<ENTITY> createSpecification(String field, String operator, String value) {
        return new KeyOpValueSpecification<>(new KeyOpValueCriteria(field, operator, value));
    }

    /**
     * String.valueOf turns a null value into the text "null" before it reaches the criteria.
     */
    protected Specification<ENTITY> createSpecification(String field, String operator, Object value) {
        return createSpecification(field, operator, String.valueOf(value));
    }

    /**
     * Separate from createSpecification so subclasses can change only how the automatic provider
     * filter is built.
     */
    protected Specification<ENTITY> createProviderSpecification(String field, String operator, String value) {
        return createSpecification(field, operator, value);
    }

    /**
     * Returns null when no parameter produces a filter; otherwise every filter is joined with AND.
     */
    private Specification<ENTITY> createSpecification(Map<String, Object> extraRequestParams, Provider provider) {

        Specification<ENTITY> result = null;
        for (Map.Entry<String, Object> entry : extraRequestParams.entrySet()) {
            // Paging, sorting, include and quick_search are handled elsewhere, and tags.tarifs.id
            // is handled below with its key kept as given.
            if (!Arrays.asList("start", "limit", "sort", "tags.tarifs.id", "include", "quick_search").contains(entry.getKey())) {
                // The snake_case key is camel-cased and then resolved with
                // TvipUtils.getEntityAnnotatedClass against entityClass; the result becomes the
                // filter path.
                String requestParam = StringUtils.toCamelCase(entry.getKey());
                requestParam = TvipUtils.getEntityAnnotatedClass(requestParam, entityClass);
                String operator = "=";
                // Collection values become an "in" filter with comma-joined text, and setValue
                // writes that text back into the caller's map; for example status=[1,2] becomes
                // status in "1,2".
                if (entry.getValue() instanceof Collection) {
                    operator = "in";
                    Collection collection = (Collection) entry.getValue();
                    entry.setValue(org.springframework.util.StringUtils.arrayToCommaDelimitedString(collection.toArray()));
                }
                Specification<ENTITY> newSpec = createSpecification(requestParam, operator, entry.getValue());
                result = result == null ? newSpec : Specification.where(result).and(newSpec);
            }
        }
        // This key is used verbatim with "=", skipping the camel-case conversion applied to other
        // keys.
        if (extraRequestParams.containsKey("tags.tarifs.id")) {
            Specification<ENTITY> newSpec = createSpecification("tags.tarifs.id", "=", String.valueOf(extraRequestParams.get("tags.tarifs.id")));
            result = result == null ? newSpec : Specification.where(result).and(newSpec);
        }

        // The provider filter is added only when the request gave no "provider" key and a provider
        // is authenticated; an explicit key was already matched to the authenticated id in
        // findInRepository. A null field name from AnnotationUtils adds no filter.
        if (!extraRequestParams.containsKey("provider") && provider != null) {
            Field field = ReflectionUtils.getField("provider", entityClass);
            if (field != null) {
                String fieldName = AnnotationUtils.getFieldNameForFilterSpecific(field, provider.getRoles());
                if (fieldName != null) {
                    Specification<ENTITY> newSpec = createProviderSpecification(fieldName, "=", String.valueOf(provider.getId()));
                    result = result == null ? newSpec : Specification.where(result).and(newSpec);
                }
            }
        }
        // The quick search is ANDed with the other filters as one OR group.
        if (extraRequestParams.containsKey("quick_search")) {
            String quickSearch = String.valueOf(extraRequestParams.get("quick_search"));
            Specification<ENTITY> newSpec = createQuickFilterSpecification(quickSearch);
            result = result == null ? newSpec : Specification.where(result).and(newSpec);
        }
        return result;
    }

    /**
     * ORs a like filter over each annotated field: with fields name and mac and value "ab", the
     * result is name like %ab% OR mac like %ab%. No annotated fields gives null.
     */
    protected Specification<ENTITY> createQuickFilterSpecification(String quickFilterValue) {
        List<String> quickFilterSearchFields = AnnotationUtils.getQuickFilterSearchFields(entityClass);
        Specification<ENTITY> result = null;
        for (String quickFilterSearchField : quickFilterSearchFields) {
            Specification<ENTITY> newSpec = createSpecification(quickFilterSearchField, "like", "%" + quickFilterValue + "%");
            result = result == null ? newSpec : Specification.where(result).or(newSpec);
        }
        return result;
    }

    protected ListResponse<DTO> findInRepository(Long offset, Integer limit, List<String> sort) {
        // A new empty map applies only the automatic provider filter.
        return findInRepository(new HashMap<>(), offset, limit, sort);
    }

    protected ListResponse<DTO> findInRepository(Map<String, Object> extraParameters, Long offset, Integer limit, List<String> sort) {
        Provider provider = ProviderAuthenticationResolver.getProvider();
        // Callers must store the "provider" value as an Integer; a value different from the
        // authenticated id is forbidden.
        if (provider != null && extraParameters.containsKey("provider")) {
            Integer providerId = (Integer) extraParameters.get("provider");
            if (!providerId.equals(provider.getId())) {
                logger.error("Get list of {}: provider {} does not match with authenticated {}.",
                        entityClass, providerId, provider);
                throw new ProviderApiRequestForbiddenException("Requested provider is not allowed for the found authentication.");
            }
        }

        Specification<ENTITY> specification = createSpecification(extraParameters, provider);
        Page<ENTITY> pageResult;

        // For example, offset -5 becomes 0 and a null limit becomes 50; the normalised values are
        // also echoed in the response.
        if (offset == null || offset < 0) {
            offset = DEFAULT_OFFSET_VALUE;
        }
        if (limit == null || limit < 0) {
            limit = DEFAULT_LIMIT_VALUE;
        }

        if(sort != null) {
            // Each sort entry passes through getSortReplacementName and then camel-casing before
            // SortParser reads it.
            List<String> sortValues = sort.stream().map(this::getSortReplacementName).map(StringUtils::toCamelCase).collect(Collectors.toList());
            pageResult = repository.findAll(
                    specification,
                    new OLPageRequest(offset, limit, SortParser.parse(sortValues)));
        }else{
            // With no sort list, SortParser.parse receives null as it is.
            pageResult = repository.findAll(
                    specification,
                    new OLPageRequest(offset, limit, SortParser.parse(sort)));
        }




        // total comes from the page's element count, so it reflects every match and not just the
        // returned slice.
        ListResponse<DTO> ret = new ListResponse<>();
        ret.setStart(offset);
        ret.setLimit(limit);
        ret.setTotal(pageResult.getTotalElements());

        if (extraParameters.containsKey("include")) {
            // includeDto is the mappers' state for this thread, set while the page is mapped
            reentrantLock.lock();
            try {
                // The include value must be a List of strings; each name is added to the mappers'
                // include set for this mapping.
                List<String> includeList = (List<String>) extraParameters.get("include");
                // The set is cleared before and after mapping so includes from one request do not
                // affect the thread's next mapping.
                AbstractMapper.includeDto.get().clear();
                AbstractMapper.includeDto.get().addAll(includeList);
                ret.setData(mapper.to(pageResult.getContent()));
                AbstractMapper.includeDto.get().clear();
            } finally {
                reentrantLock.unlock();
            }
        } else {
            // The shared lock is also taken without includes, so page mapping in every controller
            // runs one at a time.
            reentrantLock.lock();
            try {
                ret.setData(mapper.to(pageResult.getContent()));
            } finally {
                reentrantLock.unlock();
            }
        }

        return ret;
    }

    /**
     * Hook called on create and after an update merge; does nothing by default.
     */
    protected void checkAuthorisationPermitsForEntityDto(DTO entityDto) {
    }

    /**
     * Hook called in get, delete and before an update merge, always after the provider check.
     */
    protected void checkAuthorisationPermitsForEntity(ENTITY entity) {
    }

    /**
     * Hook called only on the create path, after validation and checks and before mapping to an
     * entity.
     */
    protected void beforeMappingAsNew(DTO entityDto) {
    }

    private String getSortReplacementName(String originalName) {
        // For "name_dto;desc" the bare name is "name_dto": a mapping name_dto to title gives
        // "title;desc", and without a mapping the result is "name;desc".
        String sortName = org.apache.commons.lang3.StringUtils.removeAll(originalName, ";asc$|;desc$");
        if (fieldNameReplacement.containsKey(sortName)) {
            return org.apache.commons.lang3.StringUtils.replace(originalName, sortName, fieldNameReplacement.get(sortName));
        } else {
            return org.apache.commons.lang3.StringUtils.remove(originalName, "_dto");
        }
    }

    protected ENTITY lookupEntity(ID id) {
        // An empty Optional becomes ProviderApiNotFoundException, so callers never receive null.
        Optional<ENTITY> entity = repository.findById(id);
        if (!entity.isPresent()) {
            logger.error("Entity with not found for {}, {}.", id, entityClass);
            throw new ProviderApiNotFoundException("Entity with not found, ID: " + id + " class: " + entityClass.getName());
        }
        return entity.get();
    }

    protected void putQueryParameter(String name, Object value, Map<String, Object> queryParameters) {
        // Null values are skipped, so absent request parameters never become filters.
        if (value != null) {
            queryParameters.put(name, value);
        }
    }

    protected void checkProviderAllowedByEntity(ENTITY entity) {
        // The entity's "provider" field is read reflectively; null, a missing field or a
        // non-Provider value skips the check.
        Object entityProvider = ReflectionUtils.getFieldValue("provider", entityClass, entity);
        if (entityProvider instanceof Provider) {
            Provider provider = (Provider) entityProvider;
            checkProviderAllowed(provider.getId());
        }
    }

    protected void checkProviderAllowedByEntityDto(DTO entityDto) {
        // The DTO is expected to hold the provider as an Integer id; null or any other type skips
        // the check.
        Object entityProviderId = ReflectionUtils.getFieldValue("provider", dtoEntityClass, entityDto);
        if (entityProviderId instanceof Integer) {
            checkProviderAllowed((Integer) entityProviderId);
        }
    }

    protected void checkProviderAllowed(Integer entityProviderId) {
        Provider provider = ProviderAuthenticationResolver.getProvider();
        // Without an authenticated provider nothing is restricted; otherwise the ids must be equal
        // by Integer.equals.
        if (provider != null) {
            Integer providerId = provider.getId();
            if (!providerId.equals(entityProviderId)) {
                logger.error("Provider {} does not match with authenticated {}.",
                        entityProviderId, provider);
                throw new ProviderApiRequestForbiddenException("Provider parameter specified is not allowed because of authorization limitations.");
            }
        }
    }

    private void validate(DTO existingEntityDto) {
        Set<ConstraintViolation<DTO>> bindingResult = validator.validate(existingEntityDto);
        if (!bindingResult.isEmpty()) {
            Map<String, String> errors = new HashMap<>();
            for (ConstraintViolation<DTO> constraintViolation : bindingResult) {
                // Messages are keyed by property path; when one path has several violations, the
                // last one put into the map wins.
                errors.put(constraintViolation.getPropertyPath().toString(), constraintViolation.getMessage());
            }
            logger.error("Validation failed for {}: {}.", entityClass, errors);
            throw new ProviderApiValidationException(errors);
        }
    }

    private JsonNode readRequestBody() {
        try {
            // Reads the body through the current request's reader, so it needs an active request
            // bound by RequestContextHolder.
            return OBJECT_MAPPER.readTree(((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest().getReader());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    protected String getRootUrl(){
        return UrlUtils.getRootUrl(getHttpServletRequest());
    }

    protected HttpServletRequest getHttpServletRequest(){
        // currentRequestAttributes throws IllegalStateException outside a request-bound thread, so
        // this and getRootUrl only work during request handling.
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
    }

}
