/*
 * Builds the JPA criteria filters of the VOD content list: name search, tag and category
 * membership, and the enabled flag. Each method returns a Specification for the caller to chain,
 * and findEnabled is the only one that always returns a filter.
 */
package ru.elrinex.middleware.repository.specification;

import java.util.List;

import org.springframework.data.jpa.domain.Specification;

import ru.elrinex.middleware.model.vod.Tag;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.model.vod.VodContentCategory;

/**
 * Filters of the device VOD content list. A filter given no value (null or empty) is null, which
 * Specification.where and and() skip.
 */
public final class VodContentSpecs {

    private VodContentSpecs() {
    }

    /**
     * Name or original name contains the text, ignoring case.
     */
    public static Specification<VodContent> findByAnyName(String search) {
        // Text made only of whitespace also counts as no search, since isBlank is true for it.
        if (search == null || search.isBlank()) {
            return null;
        }
        // The text is trimmed and lower-cased once here, then matched against lower-cased columns.
        // For example, " Star " gives the pattern "%star%".
        String pattern = "%" + search.trim().toLowerCase() + "%";
        return (root, query, cb) -> cb.or(
                cb.like(cb.lower(root.get("name")), pattern),
                cb.like(cb.lower(root.get("originalName")), pattern));
    }

    /**
     * Content with at least one of the tags.
     */
    public static Specification<VodContent> findByAnyOfTags(List<Tag> tags) {
        if (tags == null || tags.isEmpty()) {
            return null;
        }
        return (root, query, cb) -> {
            // The join yields one row per matching tag, so content carrying two of the requested
            // tags would come back twice without distinct.
            query.distinct(true);
            return root.join("tags").in(tags);
        };
    }

    /**
     * Content in one of the categories.
     */
    public static Specification<VodContent> findByAnyOfCategories(List<VodContentCategory> categories) {
        if (categories == null || categories.isEmpty()) {
            return null;
        }
        return (root, query, cb) -> root.get("category").in(categories);
    }

    public static Specification<VodContent> findEnabled() {
        return (root, query, cb) -> cb.isTrue(root.get("enabled"));
    }
}
