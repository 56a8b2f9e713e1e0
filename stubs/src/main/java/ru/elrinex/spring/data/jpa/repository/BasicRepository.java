// Stand-in for the maker's library class ru.elrinex.spring.data.jpa.repository.BasicRepository, written from its callers.
package ru.elrinex.spring.data.jpa.repository;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface BasicRepository<T, ID> extends JpaRepository<T, ID>, JpaSpecificationExecutor<T> {

    /**
     * The entity's id, or null for an entity that was never saved.
     */
    ID getId(T entity);
}
