/*
 * Gives a JPA criteria filter that keeps only channels whose id is in the given collection, to be
 * combined with other specifications.
 */
package ru.elrinex.middleware.repository.specification;

import java.util.Collection;

import org.springframework.data.jpa.domain.Specification;

import ru.elrinex.middleware.model.Channel;

public final class ChannelSpecs {

    private ChannelSpecs() {
    }

    public static Specification<Channel> findByIdsIn(Collection<Integer> ids) {
        return (root, query, cb) -> root.get("id").in(ids);
    }
}
