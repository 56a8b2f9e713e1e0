/*
 * Jackson converter limited by package. canRead accepts only when the handling controller class
 * (contextClass) lies in this package or below it, and canWrite only when the written value's
 * class does. Each method then defers to Jackson's own checks.
 */
package ru.elrinex.middleware.api.system;

import java.lang.reflect.Type;

import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

/**
 * JSON converter of the system API (/api/system/**). It is registered first, so it is limited to
 * that API's own types: request bodies of controllers in this package and answers whose type lives
 * here. Everything else is left to the other converters.
 */
public class SystemApiMessageConverter extends MappingJackson2HttpMessageConverter {

    /**
     * Compared with startsWith, so classes in subpackages of this package also match.
     */
    private static final String SYSTEM_API_PACKAGE = SystemApiMessageConverter.class.getPackageName();

    @Override
    public boolean canRead(Type type, Class<?> contextClass, MediaType mediaType) {
        // contextClass can be null when no controller is known; such reads are refused.
        return contextClass != null && contextClass.getPackageName().startsWith(SYSTEM_API_PACKAGE)
                && super.canRead(type, contextClass, mediaType);
    }

    @Override
    public boolean canWrite(Class<?> clazz, MediaType mediaType) {
        return clazz.getPackageName().startsWith(SYSTEM_API_PACKAGE) && super.canWrite(clazz, mediaType);
    }

    @Override
    public boolean canWrite(Type type, Class<?> clazz, MediaType mediaType) {
        // A null class is refused before its package is read.
        return clazz != null && clazz.getPackageName().startsWith(SYSTEM_API_PACKAGE)
                && super.canWrite(type, clazz, mediaType);
    }
}
