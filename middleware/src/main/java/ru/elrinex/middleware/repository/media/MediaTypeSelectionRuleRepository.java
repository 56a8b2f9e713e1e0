/*
 * Spring Data repository for media type selection rules in priority order.
 */
package ru.elrinex.middleware.repository.media;

import java.util.List;

import ru.elrinex.middleware.model.media.MediaTypeSelectionRule;
import ru.elrinex.middleware.repository.BaseRepository;

public interface MediaTypeSelectionRuleRepository extends BaseRepository<MediaTypeSelectionRule, Integer> {
    /**
     * Ascending, so the rule with the lowest priority number comes first.
     */
    List<MediaTypeSelectionRule> findAllByOrderByPriorityAsc();
}
