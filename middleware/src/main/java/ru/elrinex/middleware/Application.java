/*
 * Boots the middleware as a Spring Boot application, either standalone through main or as a WAR
 * inside a servlet container through the initializer hook. The class annotations hold the setup
 * both paths share. ApplicationConfig is imported and the listed property classes are bound from
 * configuration. Scheduling, async execution, caching and transactions are switched on, and
 * liquibase.properties is added to the environment.
 */
package ru.elrinex.middleware;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.PropertySource;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.transaction.annotation.EnableTransactionManagement;

import ru.elrinex.middleware.config.ApplicationConfig;
import ru.elrinex.middleware.config.property.ApplicationConfigProperties;
import ru.elrinex.middleware.config.property.CasSenderProperties;
import ru.elrinex.middleware.config.property.CorsConfigurationProperties;
import ru.elrinex.middleware.config.property.DwhProperties;
import ru.elrinex.middleware.config.property.ElasticSearchProperties;
import ru.elrinex.middleware.config.property.ExecutorServiceProperties;
import ru.elrinex.middleware.config.property.MongodbProperties;
import ru.elrinex.middleware.config.property.NetworkConfigurationProperties;
import ru.elrinex.middleware.config.property.RabbitWsProperties;
import ru.elrinex.middleware.config.property.ReportProperties;

/**
 * Caching and transactions use proxyTargetClass, so advised beans are proxied as subclasses of
 * their class rather than through interfaces. Beans with no interface therefore still get caching
 * and transaction behaviour.
 */
@SpringBootApplication
@Import({ApplicationConfig.class})
@EnableConfigurationProperties({
        ApplicationConfigProperties.class,
        NetworkConfigurationProperties.class,
        ElasticSearchProperties.class,
        ExecutorServiceProperties.class,
        CasSenderProperties.class,
        DwhProperties.class,
        ReportProperties.class,
        CorsConfigurationProperties.class,
        RabbitWsProperties.class,
        MongodbProperties.class
})
@EnableScheduling
@EnableAsync
@EnableCaching(proxyTargetClass = true)
@EnableTransactionManagement(proxyTargetClass = true)
@PropertySource("classpath:liquibase.properties")
public class Application extends SpringBootServletInitializer {

    // Standalone start: builds the application from this class alone and runs it with the
    // command-line arguments.
    public static void main(String[] args) {
        SpringApplication application = new SpringApplication(Application.class);
        application.run(args);
    }

    // Used only when the app is deployed into a servlet container. Registering this class as the
    // source makes that start-up read the same annotations that main uses.
    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
        return application.sources(Application.class);
    }

}
