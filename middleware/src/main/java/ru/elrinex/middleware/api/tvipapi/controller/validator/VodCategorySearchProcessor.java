/*
 * Resolves the category ids of a search through VodContentCategoryRepository. There are three
 * outcomes, and callers must keep them apart: an empty list (no filter), the categories found, or
 * null (a filter nothing can match).
 */
package ru.elrinex.middleware.api.tvipapi.controller.validator;

import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.vod.VodContentCategory;
import ru.elrinex.middleware.repository.vod.VodContentCategoryRepository;

/**
 * Turns the category ids of a VOD content search into the categories to filter by.
 */
@Component
public class VodCategorySearchProcessor {

    /**
     * Its only use is the id lookup in getValidSearchEntities.
     */
    private final VodContentCategoryRepository vodContentCategoryRepository;

    public VodCategorySearchProcessor(VodContentCategoryRepository vodContentCategoryRepository) {
        this.vodContentCategoryRepository = vodContentCategoryRepository;
    }

    /**
     * No ids give an empty list (no category filter). Ids that name no category are dropped; if
     * none is left, the result is null, as nothing can match.
     */
    public List<VodContentCategory> getValidSearchEntities(List<Integer> ids) {
        // A null list and an empty list are treated alike, and the repository is not queried.
        if (ids == null || ids.isEmpty()) {
            return Collections.emptyList();
        }
        List<VodContentCategory> categories = vodContentCategoryRepository.findAllById(ids);
        // For example, ids [3, 999] where only 3 exists give [category 3], and ids [999] give
        // null. An empty result must not be returned here, because callers would read it as "no
        // filter" and match everything.
        return categories.isEmpty() ? null : categories;
    }
}
