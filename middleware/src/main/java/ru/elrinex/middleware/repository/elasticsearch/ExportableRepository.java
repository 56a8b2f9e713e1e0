/*
 * Declares the paged lookups a repository must offer to be handled generically, with an optional
 * JPA Specification filter, plus a default method that names the repository.
 */
package ru.elrinex.middleware.repository.elasticsearch;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.repository.NoRepositoryBean;
import org.springframework.lang.Nullable;

@NoRepositoryBean
public interface ExportableRepository<T> {

    Page<T> findAll(Pageable pageable);

    Page<T> findAll(@Nullable Specification<T> spec, Pageable pageable);

    /**
     * The repository interface's name; on a Spring Data proxy that is its first interface.
     */
    default String getClassName() {
        Class<?>[] interfaces = getClass().getInterfaces();
        return interfaces.length > 0 ? interfaces[0].getSimpleName() : getClass().getSimpleName();
    }

}
