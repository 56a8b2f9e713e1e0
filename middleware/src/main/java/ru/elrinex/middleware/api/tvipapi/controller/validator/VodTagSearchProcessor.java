/*
 * Resolves the tag ids of a search through TagRepository, the same way categories are resolved: an
 * empty list means no filter, and null means no requested tag exists.
 */
package ru.elrinex.middleware.api.tvipapi.controller.validator;

import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.vod.Tag;
import ru.elrinex.middleware.repository.vod.TagRepository;

/**
 * Turns the tag ids of a VOD content search into the tags to filter by.
 */
@Component
public class VodTagSearchProcessor {

    private final TagRepository tagRepository;

    public VodTagSearchProcessor(TagRepository tagRepository) {
        this.tagRepository = tagRepository;
    }

    /**
     * No ids give an empty list (no tag filter). Ids that name no tag are dropped; if none is
     * left, the result is null, as nothing can match.
     */
    public List<Tag> getValidSearchEntities(List<Integer> ids) {
        // The repository is not queried when no ids were sent.
        if (ids == null || ids.isEmpty()) {
            return Collections.emptyList();
        }
        List<Tag> tags = tagRepository.findAllById(ids);
        // For example, ids [2, 7] with neither stored give null rather than an empty list, so the
        // search stays restricted and does not widen to all content.
        return tags.isEmpty() ? null : tags;
    }
}
