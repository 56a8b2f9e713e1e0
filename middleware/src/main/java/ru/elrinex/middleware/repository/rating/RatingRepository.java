/*
 * Repository for ratings, with a native join that lists the ratings attached to one VOD content
 * item through the vod_content_rating link table.
 */
package ru.elrinex.middleware.repository.rating;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

import ru.elrinex.middleware.model.rating.Rating;
import ru.elrinex.middleware.repository.BaseRepository;

public interface RatingRepository extends BaseRepository<Rating, Long> {

	/**
	 * DISTINCT keeps a rating that is linked twice to the same content from appearing twice.
	 */
	@Query(
			nativeQuery = true,
			value = "SELECT DISTINCT r.* FROM rating r"
					+ " INNER JOIN vod_content_rating vcr ON r.id = vcr.ratings_id"
					+ " WHERE vcr.vod_content_id = ?1")
	List<Rating> findByVodContentId(Integer vodContentId);
}
