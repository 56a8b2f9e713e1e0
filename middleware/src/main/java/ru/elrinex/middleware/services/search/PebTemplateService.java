/*
 * Renders Elasticsearch request bodies from Pebble templates stored as classpath resources.
 * getResource reads a template file into a string, cached by path, and compileTemplate evaluates
 * that text with the given parameters. The engine uses a StringLoader, so the string passed to
 * getTemplate is the template source itself, not a file name.
 */
package ru.elrinex.middleware.services.search;

import com.mitchellbosecke.pebble.PebbleEngine;
import com.mitchellbosecke.pebble.error.PebbleException;
import com.mitchellbosecke.pebble.loader.StringLoader;
import com.mitchellbosecke.pebble.template.PebbleTemplate;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;
import java.util.Scanner;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class PebTemplateService {
    
    private static final Logger logger = LogManager.getLogger(PebTemplateService.class);

    private static final String ES_TEMPLATE_RESOURCES_CACHE = "es-template-resources";

    public static final String SEARCH_CONTENT_TEMPLATE = "elasticsearch/search-content.json.peb";
    public static final String SEARCH_CONTENT_SERIES_TEMPLATE = "elasticsearch/search-content-series.json.peb";
    public static final String SEARCH_CONTENT_CHANNELS_TEMPLATE = "elasticsearch/search-content-channels.json.peb";

    public static final String SEARCH_CONTENT_MAPPING = "elasticsearch/search-content.mapping.json.peb";

    private final PebbleEngine engine = new PebbleEngine.Builder()
            .loader(new StringLoader())
            .build();

    private PebTemplateService pebTemplateService;

    @Autowired
    public PebTemplateService(@Lazy PebTemplateService pebTemplateService) {
        this.pebTemplateService = pebTemplateService;
    }

    @Cacheable(cacheNames = ES_TEMPLATE_RESOURCES_CACHE, key = "#p0")
    public String getResource(String template) {
        InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream(template);
        // The \A delimiter matches only at the start of input, so the single token is the whole
        // stream, and an empty file yields an empty string.
        Scanner s = new Scanner(inputStream).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    public String compileTemplate(String templateName, Map<String, Object> params) {
        try {
            PebbleTemplate compiledTemplate = engine.getTemplate(pebTemplateService.getResource(templateName));
            Writer writer = new StringWriter();
            compiledTemplate.evaluate(writer, params);
            return writer.toString();
        } catch (PebbleException | IOException e) {
            logger.error(e);
            throw new RuntimeException(e);
        }
    }
}
