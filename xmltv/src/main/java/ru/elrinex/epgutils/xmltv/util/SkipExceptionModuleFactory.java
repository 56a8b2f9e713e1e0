/*
 * Builds the XML module behind tolerant reading. Jackson calls updateBuilder once per bean type
 * while it builds that type's deserializer, and every property is then wrapped in
 * SkipExceptionProperty. At read time the wrapper notes the parser context, lets the real property
 * read, and on a mapping error logs it and advances the parser to the end of that value, so the
 * next property starts at the right token.
 */
package ru.elrinex.epgutils.xmltv.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.BeanDeserializerBuilder;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.fasterxml.jackson.databind.deser.SettableBeanProperty;
import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds a {@link JacksonXmlModule} that reads tolerantly: a property whose value fails to
 * deserialize is logged and left unset, and reading goes on with the next property instead of
 * failing the whole document.
 */
public class SkipExceptionModuleFactory {
    private static final Logger logger = LoggerFactory.getLogger(SkipExceptionModuleFactory.class);

    public static JacksonXmlModule create() {
        JacksonXmlModule module = new JacksonXmlModule();
        module.setDeserializerModifier(new BeanDeserializerModifier() {
            @Override
            public BeanDeserializerBuilder updateBuilder(DeserializationConfig config, BeanDescription beanDesc,
                                                         BeanDeserializerBuilder builder) {
                // Collects the properties first so that replacing them does not happen while the
                // builder's own collection is being iterated.
                List<SettableBeanProperty> properties = new ArrayList<>();
                builder.getProperties().forEachRemaining(properties::add);
                // allowOverride true replaces the property of the same name in place instead of
                // throwing on a duplicate name.
                properties.forEach(property -> builder.addOrReplaceProperty(new SkipExceptionProperty(property), true));
                return builder;
            }
        });
        return module;
    }

    /**
     * Wraps a bean property so that a mapping failure skips the rest of its value.
     */
    static class SkipExceptionProperty extends SettableBeanProperty.Delegating {

        SkipExceptionProperty(SettableBeanProperty delegate) {
            super(delegate);
        }

        /**
         * Jackson rebuilds properties through this method, for instance when it resolves them;
         * returning a new wrapper keeps the skipping behaviour on the rebuilt delegate.
         */
        @Override
        protected SettableBeanProperty withDelegate(SettableBeanProperty d) {
            return new SkipExceptionProperty(d);
        }

        @Override
        public void deserializeAndSet(JsonParser p, DeserializationContext ctxt, Object instance) throws IOException {
            // The context holding this property's name: the value ends when the parser is back in it.
            JsonStreamContext parent = p.getParsingContext();
            // For an object or array value the parser has already entered the new context, so its
            // parent is the level where the value ends; for a scalar the current context already
            // is that level.
            if (p.currentToken() == JsonToken.START_OBJECT || p.currentToken() == JsonToken.START_ARRAY) {
                parent = parent.getParent();
            }
            try {
                delegate.deserializeAndSet(p, ctxt, instance);
            } catch (JsonMappingException e) {
                logger.warn("Skipped property '{}' of {}: {}", getName(), instance.getClass().getSimpleName(), e.getOriginalMessage());
                // Advances until the parser is back in the property's context or input ends; for a
                // failed scalar the context has not changed, so the loop stops at once. Example:
                // width="wide" on an icon fails as a number, is logged, and width stays null.
                while (p.getParsingContext() != parent && p.nextToken() != null) {
                    // skip the rest of the failed value
                }
            }
        }
    }
}
