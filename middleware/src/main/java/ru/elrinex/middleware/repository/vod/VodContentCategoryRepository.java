/*
 * Repository for VOD content categories. It offers single lookups by logo and by case-insensitive
 * name, the highest position in use, and the tags used by a category's content.
 */
package ru.elrinex.middleware.repository.vod;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

import ru.elrinex.middleware.model.vod.Tag;
import ru.elrinex.middleware.model.vod.VodContentCategory;
import ru.elrinex.middleware.repository.BaseRepository;

public interface VodContentCategoryRepository extends BaseRepository<VodContentCategory, Integer> {
    VodContentCategory findByLogo_Id(Integer logoId);

    /**
     * Null when no category exists, since max over zero rows yields null.
     */
    @Query("select max(vcc.position) from VodContentCategory vcc")
    Integer getMaxOrderPosition();

    /**
     * Returns Tag entities rather than ids. Distinct collapses a tag shared by several contents of
     * the category into one.
     */
    @Query( "select distinct tag from VodContentCategory category join category.content content join content.tags tag where category.id = ?1 ")
    List<Tag> findTagIdsExistsInCategory(Integer categoryId);

    VodContentCategory findByNameIgnoreCase(String name);

    /**
     * Counts regardless of case, so "Drama" and "drama" together give 2.
     */
    Integer countByNameIgnoreCase(String name);
}
