/*
 * Spring configuration that wires the application context holder, runs Liquibase migrations
 * against the context's DataSource, and builds one scheduler plus four separately sized thread
 * pools. All sizing and migration settings come from the injected property beans, so those beans
 * must be available before any factory method here runs. The liquibase factory takes the context
 * holder as a parameter, so the holder exists before migrations start. One executor is marked
 * primary for unqualified injection; the other three are reached by bean name.
 */
package ru.elrinex.middleware.config;

import java.util.Map;

import javax.sql.DataSource;

import liquibase.integration.spring.SpringLiquibase;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.task.AsyncListenableTaskExecutor;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;

import ru.elrinex.middleware.Application;
import ru.elrinex.middleware.config.property.ApplicationConfigProperties;
import ru.elrinex.middleware.config.property.DwhProperties;
import ru.elrinex.middleware.config.property.ExecutorServiceProperties;
import ru.elrinex.middleware.repository.BaseRepository;
import ru.elrinex.middleware.util.ApplicationContextHolder;
import ru.elrinex.spring.data.jpa.repository.BasicRepositoryImpl;
import ru.elrinex.spring.mapper.DateTimestampMapper;

/**
 * Repositories found under BaseRepository's package get BasicRepositoryImpl as their
 * implementation base class, and liquibase.properties is added to the Environment for property
 * resolution.
 */
@Configuration
@ComponentScan(basePackageClasses = {Application.class, DateTimestampMapper.class})
@EnableJpaRepositories(basePackageClasses = BaseRepository.class, repositoryBaseClass = BasicRepositoryImpl.class)
@PropertySource("classpath:liquibase.properties")
public class ApplicationConfig {

    // The injected context is used twice: it is handed to the holder, and it is used to look up
    // the DataSource by type.
    @Autowired
    private ApplicationContext context;

    @Autowired
    private ApplicationConfigProperties applicationConfigProperties;

    @Autowired
    private ExecutorServiceProperties executorServiceProperties;

    @Autowired
    private DwhProperties dwhProperties;

    @Bean
    public ApplicationContextHolder applicationContextHolder() {
        ApplicationContextHolder applicationContextHolder = new ApplicationContextHolder();
        // The context is set here directly, so the holder is populated as soon as the bean is
        // created.
        applicationContextHolder.setApplicationContext(context);
        return applicationContextHolder;
    }

    @Bean
    public SpringLiquibase liquibase(ApplicationContextHolder applicationContextHolder) {
        // The lookup is by type, so it throws if no DataSource bean exists or if several exist and
        // none is primary.
        DataSource dataSource = context.getBean(DataSource.class);
        SpringLiquibase liquibase = new SpringLiquibase();
        liquibase.setDataSource(dataSource);
        // The "classpath:" prefix makes Liquibase resolve the configured changelog path on the
        // classpath rather than on the file system.
        liquibase.setChangeLog("classpath:" + applicationConfigProperties.CHANGE_LOG_FILE_PATH);
        liquibase.setContexts(applicationConfigProperties.LIQUIBASE_CONTEXTS);
        // Map.of rejects null values, so a missing partitioning tablespace or start value fails
        // bean creation with a NullPointerException instead of reaching the changelog.
        liquibase.setChangeLogParameters(Map.of("DWH_PARTITIONING_TABLESPACE", dwhProperties.getPartitioningTablespace(), "DATE_START", dwhProperties.getPartitioningStart()));
        return liquibase;
    }

    @Bean
    public TaskScheduler taskScheduler() {
        ThreadPoolTaskScheduler threadPoolTaskScheduler = new ThreadPoolTaskScheduler();
        threadPoolTaskScheduler.setPoolSize(executorServiceProperties.getGeneralTaskPoolSize());
        threadPoolTaskScheduler.setThreadNamePrefix("task-scheduler-");
        // A cancelled scheduled task is dropped from the work queue immediately rather than
        // staying queued until its trigger time.
        threadPoolTaskScheduler.setRemoveOnCancelPolicy(true);
        return threadPoolTaskScheduler;
    }

    @Bean
    @Primary
    public AsyncListenableTaskExecutor generalTaskExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(executorServiceProperties.getApplicationCorePoolSize());
        executor.setMaxPoolSize(executorServiceProperties.getApplicationMaxPoolSize());
        executor.setKeepAliveSeconds(executorServiceProperties.getApplicationThreadTimeout());
        executor.setThreadNamePrefix("app-");
        // initialize() builds the pool from the sizes set above, so those setters must run first.
        // With the default unbounded queue, threads beyond the core size are only added once the
        // queue is full; for example, core 4 and max 16 stays at 4 threads.
        executor.initialize();
        return executor;
    }

    // Selected by bean name. The thread prefix lets EPG import work be told apart in thread dumps.
    @Bean(name = "epgImportTaskExecutor")
    public AsyncListenableTaskExecutor epgImportTaskExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(executorServiceProperties.getEpgImportCorePoolSize());
        executor.setMaxPoolSize(executorServiceProperties.getEpgImportMaxPoolSize());
        executor.setKeepAliveSeconds(executorServiceProperties.getEpgImportThreadTimeout());
        executor.setThreadNamePrefix("epg-import-");
        executor.initialize();
        return executor;
    }

    // Separate pool, so VNC tasks cannot starve the general or EPG pools.
    @Bean(name = "vncTaskExecutor")
    public AsyncListenableTaskExecutor vncTaskExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(executorServiceProperties.getVncCorePoolSize());
        executor.setMaxPoolSize(executorServiceProperties.getVncMaxPoolSize());
        executor.setKeepAliveSeconds(executorServiceProperties.getVncThreadTimeout());
        executor.setThreadNamePrefix("vnc-");
        executor.initialize();
        return executor;
    }

    // Image uploads get their own pool and thread prefix, apart from EPG import.
    @Bean(name = "epgImageUploadExecutor")
    public AsyncListenableTaskExecutor epgImageUploadExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(executorServiceProperties.getEpgImageCorePoolSize());
        executor.setMaxPoolSize(executorServiceProperties.getEpgImageMaxPoolSize());
        executor.setKeepAliveSeconds(executorServiceProperties.getEpgImageThreadTimeout());
        executor.setThreadNamePrefix("epg-image-upload-");
        executor.initialize();
        return executor;
    }
}
