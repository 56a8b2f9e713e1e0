/*
 * Holds the context in a static field, filled when Spring calls the ApplicationContextAware
 * callback on the registered bean.
 */
package ru.elrinex.middleware.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Gives code that Spring does not create (e.g. Liquibase preconditions and changes) access to the
 * application context. Registered as a bean by ApplicationConfig.
 */
public class ApplicationContextHolder implements ApplicationContextAware {

    /**
     * Static, so it is shared by every instance; it stays null until Spring has called
     * setApplicationContext.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    /**
     * Throws NullPointerException when called before the context is set.
     */
    public static <T> T getBean(Class<T> beanClass) {
        return applicationContext.getBean(beanClass);
    }
}
