/*
 * Turns the admin grid's "key;op;value" strings into one JPA Specification by ANDing a criterion
 * per filter. The quick search key becomes an OR over the text fields found by AnnotationUtils.
 * When asked, the provider restriction is ANDed on last, built from the authenticated admin and
 * the entity's @FilterSpecific fields.
 */
package ru.elrinex.middleware.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.springframework.data.jpa.domain.Specification;

import ru.elrinex.middleware.model.Admin;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.Role;
import ru.elrinex.middleware.security.AdminAuthenticationResolver;
import ru.elrinex.spring.data.KeyOpValueCriteria;
import ru.elrinex.spring.data.KeyOpValueSpecification;

/**
 * Builds the query of an admin UI list request.
 */
public final class SpecificationUtil {

    /**
     * The filter key of the grid's quick search box ("_quick_search_filter_;=;text").
     */
    public static final String QUICK_SEARCH_FILTER_KEY = "_quick_search_filter_";

    private SpecificationUtil() {
    }

    /**
     * ANDs the "key;op;value" filters. The quick search filter matches rows having its text in any
     * of the entity's quick search fields (case-insensitive). With enableProviderFilter, an admin
     * who is not global only gets the rows of its own provider, through the entity's
     * {@link ru.elrinex.middleware.annotation.FilterSpecific} fields.
     */
    public static <T> Specification<T> createSpecification(List<String> filters, Class<T> entityClass,
                                                           boolean enableProviderFilter) {
        // where(null) imposes nothing, so null or empty filters match every row.
        Specification<T> result = Specification.where(null);
        if (filters != null) {
            for (String filter : filters) {
                KeyOpValueCriteria criteria = new KeyOpValueCriteria(filter);
                if (QUICK_SEARCH_FILTER_KEY.equals(criteria.getKey())) {
                    // The value goes through String.valueOf, so a null value searches for the text
                    // "null".
                    result = result.and(createQuickSearchSpecification(String.valueOf(criteria.getValue()), entityClass));
                } else {
                    result = result.and(new KeyOpValueSpecification<>(criteria));
                }
            }
        }
        if (enableProviderFilter) {
            result = result.and(createProviderSpecification(entityClass));
        }
        return result;
    }

    /**
     * Null (no restriction) when the entity has no quick search field.
     */
    private static <T> Specification<T> createQuickSearchSpecification(String text, Class<T> entityClass) {
        // Starts null so the first field opens the OR chain and later ones extend it.
        Specification<T> result = null;
        for (String field : AnnotationUtils.getQuickFilterSearchFields(entityClass)) {
            // The text is wrapped in % on both sides, a contains match.
            Specification<T> fieldSpecification = new KeyOpValueSpecification<>(new KeyOpValueCriteria(field, "like", "%" + text + "%"));
            result = result == null ? Specification.where(fieldSpecification) : result.or(fieldSpecification);
        }
        return result;
    }

    /**
     * A global admin counts as holding ROLE_GLOBAL_ADMIN. An admin without a provider matches
     * only rows without one.
     */
    private static <T> Specification<T> createProviderSpecification(Class<T> entityClass) {
        // Needs an authenticated admin; the provider and roles are read from it.
        Admin admin = AdminAuthenticationResolver.getAdmin();
        // Copied so adding the global role does not alter the admin's own role list.
        List<Role> roles = new ArrayList<>(admin.getRoles());
        if (admin.isGlobal()) {
            roles.add(Role.ROLE_GLOBAL_ADMIN);
        }
        Provider provider = admin.getProvider();
        Specification<T> result = Specification.where(null);
        for (Field field : AnnotationUtils.getFilterSpecificFields(entityClass)) {
            String fieldName = AnnotationUtils.getFieldNameForFilterSpecific(field, roles);
            if (fieldName != null) {
                // Every field that still applies adds an equality, ANDed together, e.g.
                // "provider.id" = the admin's provider id.
                result = result.and(new KeyOpValueSpecification<>(
                        new KeyOpValueCriteria(fieldName, "=", provider == null ? null : provider.getId())));
            }
        }
        return result;
    }
}
