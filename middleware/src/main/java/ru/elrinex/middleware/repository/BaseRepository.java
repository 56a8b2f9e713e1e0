package ru.elrinex.middleware.repository;

import org.springframework.data.repository.NoRepositoryBean;

import ru.elrinex.spring.data.jpa.repository.BasicRepository;

/**
 * Base of the application's repositories; its package is where @EnableJpaRepositories looks for
 * them.
 */
@NoRepositoryBean
public interface BaseRepository<T, ID> extends BasicRepository<T, ID> {
}
