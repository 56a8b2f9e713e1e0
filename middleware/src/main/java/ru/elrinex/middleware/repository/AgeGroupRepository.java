/*
 * Spring Data repository for age groups: lookup by exact age and listing in age order.
 */
package ru.elrinex.middleware.repository;

import java.util.List;

import ru.elrinex.middleware.model.AgeGroup;

public interface AgeGroupRepository extends BaseRepository<AgeGroup, Integer> {
    AgeGroup findByAge(Integer age);

    List<AgeGroup> findAllByOrderByAge();
}
