/*
 * Loads role entities whose names are in a given list, through a native SQL query that reads only
 * the id and name columns of the role table.
 */
package ru.elrinex.middleware.repository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

import ru.elrinex.middleware.model.RoleEntity;

public interface RoleRepository extends BaseRepository<RoleEntity, Integer> {

    @Query(value = "SELECT id, name FROM role WHERE name in (:names)", nativeQuery = true)
    List<RoleEntity> findAllByNameIsIn(@Param("names") List<String> names);

}
