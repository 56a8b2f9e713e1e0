/*
 * Repository for VOD content, with single-item lookups by image, background screenshot or IMDb id.
 * It also provides a specification that selects content changed since a given time.
 */
package ru.elrinex.middleware.repository.vod;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.jpa.domain.Specification;

import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.repository.BaseRepository;
import ru.elrinex.middleware.repository.elasticsearch.ExportableRepository;

public interface VodContentRepository
        extends BaseRepository<VodContent, Integer>, ExportableRepository<VodContent> {
    VodContent findByImage_Id(Integer imageId);

    VodContent findByBackgroundScreenshot_Id(Integer backgroundScreenshotId);

    VodContent findByImdbId(String imdbId);

    /**
     * The bound is inclusive, so a row whose updated equals the given date is kept. The
     * intersection cast makes the lambda serializable, and cb.and around one predicate adds
     * nothing to it.
     */
    static Specification<VodContent> updatedAfter(Date updated) {
        return (Specification<VodContent> & Serializable) (root, query, cb) -> cb.and(
                cb.greaterThanOrEqualTo(root.get("updated"), updated));
    }
}
