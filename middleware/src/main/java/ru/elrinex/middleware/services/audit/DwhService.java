/*
 * Runs a separate Liquibase changelog that creates the reporting partitions. Each call to
 * createPartitions builds a new SpringLiquibase from DwhProperties, the shared DataSource and the
 * application context as resource loader, then runs it at once. Errors from Liquibase are logged
 * and not rethrown.
 */
package ru.elrinex.middleware.services.audit;

import java.util.Map;

import javax.sql.DataSource;

import liquibase.exception.LiquibaseException;
import liquibase.integration.spring.SpringLiquibase;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.config.property.DwhProperties;

@Service
public class DwhService {

    private static final Logger logger = LogManager.getLogger(DwhService.class);

    private final DwhProperties dwhProperties;
    private final DataSource dataSource;
    private final ApplicationContext applicationContext;

    @Autowired
    public DwhService(DwhProperties dwhProperties, DataSource dataSource,
            ApplicationContext applicationContext) {
        this.dwhProperties = dwhProperties;
        this.dataSource = dataSource;
        this.applicationContext = applicationContext;
    }

    private SpringLiquibase getDwhSpringLiquibase() {
        SpringLiquibase liquibase = new SpringLiquibase();
        liquibase.setResourceLoader(applicationContext);
        liquibase.setDataSource(dataSource);
        liquibase.setChangeLog(dwhProperties.getChangeLogFile());
        // The changelog can refer to these two names as parameters. Map.of throws
        // NullPointerException if either property is null, before Liquibase runs.
        liquibase.setChangeLogParameters(Map.of("DWH_PARTITIONING_TABLESPACE",
                dwhProperties.getPartitioningTablespace(),
                "DATE_START", dwhProperties.getPartitioningStart()));
        return liquibase;
    }

    public void createPartitions() {
        try {
            // This object is not a Spring bean, so calling afterPropertiesSet directly is what
            // executes the changelog.
            getDwhSpringLiquibase().afterPropertiesSet();
        } catch (LiquibaseException e) {
            logger.error("createPartitions", e);
        }
    }

}
