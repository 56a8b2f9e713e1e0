// Stand-in for the maker's library class ru.elrinex.spring.data.jpa.repository.BasicRepositoryImpl, written from its callers.
package ru.elrinex.spring.data.jpa.repository;

import javax.persistence.EntityManager;

import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;

/**
 * Repository base class (repositoryBaseClass of @EnableJpaRepositories).
 */
public class BasicRepositoryImpl<T, ID> extends SimpleJpaRepository<T, ID> implements BasicRepository<T, ID> {

    private final JpaEntityInformation<T, ?> entityInformation;

    public BasicRepositoryImpl(JpaEntityInformation<T, ?> entityInformation, EntityManager entityManager) {
        super(entityInformation, entityManager);
        this.entityInformation = entityInformation;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ID getId(T entity) {
        return (ID) entityInformation.getId(entity);
    }
}
