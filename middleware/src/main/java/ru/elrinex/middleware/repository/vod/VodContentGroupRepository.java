/*
 * Repository for VOD content groups, looked up by poster, parent group or VOD content, with save
 * redeclared from the base repository.
 */
package ru.elrinex.middleware.repository.vod;

import java.util.List;

import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.model.vod.VodContentGroup;
import ru.elrinex.middleware.repository.BaseRepository;

public interface VodContentGroupRepository extends BaseRepository<VodContentGroup, Integer>{
    VodContentGroup findByPoster_Id(Integer posterId);
    /**
     * Keeps the inherited contract: the returned instance, typed as the caller's subtype, is the
     * one to use afterwards.
     */
    @Override
    <S extends VodContentGroup> S save(S vodContentGroup);
    List<VodContentGroup> findByParentGroup(VodContentGroup parentGroup);
    List<VodContentGroup> findByVodContent(VodContent vodContent);
}
