/*
 * Loads a class path resource fully into a String, decoding it as UTF-8 whatever its actual
 * encoding.
 */
package ru.elrinex.middleware.services.report;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;
import org.springframework.util.StreamUtils;

/**
 * Reads text resources from the class path, e.g. "sql/report/channel-stat.sql".
 */
@Service
public class ResourceService {

    /**
     * The whole resource as UTF-8 text. A missing resource throws UncheckedIOException.
     */
    public String getResource(String path) {
        // try-with-resources closes the stream once it is copied. ClassPathResource resolves the
        // path from the class path root, so a "classpath:" prefix would be taken as part of the
        // name.
        try (InputStream inputStream = new ClassPathResource(path).getInputStream()) {
            return StreamUtils.copyToString(inputStream, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read class path resource " + path, e);
        }
    }
}
