/*
 * A Spring Data repository that returns ids of images above a size threshold.
 */
package ru.elrinex.middleware.repository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

import ru.elrinex.middleware.model.Image;

public interface ImageRepository extends BaseRepository<Image, Integer> {
    /**
     * The comparison is a strict greater-than: an image whose size equals the argument is not
     * returned.
     */
    @Query(nativeQuery = true, value = "SELECT image.id FROM image WHERE size > ?1")
    List<Integer> findBySizeGreaterThanEqual(Integer size);
}
