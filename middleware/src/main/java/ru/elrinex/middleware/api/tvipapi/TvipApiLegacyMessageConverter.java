/*
 * Reads JSON request bodies of any content type, but only for handlers declared in
 * AbstractTvipApiController subclasses, and never writes a response. The constructor opens the
 * parent's media-type checks to every type and teaches this converter's own ObjectMapper which DTO
 * classes to build for the interface types of request bodies. canRead filters by controller class
 * first and then leaves the type and media checks to the parent; both canWrite overloads refuse.
 */
package ru.elrinex.middleware.api.tvipapi;

import com.fasterxml.jackson.databind.module.SimpleModule;

import java.lang.reflect.Type;
import java.util.Collections;

import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import ru.elrinex.middleware.dto.message.IncomingMessageDto;
import ru.elrinex.middleware.dto.message.IncomingMessageListDto;
import ru.elrinex.middleware.dto.profile.KeyValueDto;
import ru.elrinex.tms.api.tvipapi.response.message.IncomingMessage;
import ru.elrinex.tms.api.tvipapi.response.message.IncomingMessageList;
import ru.elrinex.tms.api.tvipapi.response.profile.KeyValueItem;

/**
 * Reads the JSON bodies that devices post to the device API with another content type (older
 * firmwares send text/plain, or none at all), which the standard JSON converter refuses. It is
 * registered last, so it only reads what no other converter takes, and only for the device API
 * controllers. It writes nothing: answers stay with the standard JSON converter.
 */
public class TvipApiLegacyMessageConverter extends MappingJackson2HttpMessageConverter {

    public TvipApiLegacyMessageConverter() {
        // With MediaType.ALL, the parent's media checks pass for text/plain, for any other type,
        // and for a request that names no content type.
        setSupportedMediaTypes(Collections.singletonList(MediaType.ALL));
        // The same interface-to-class mappings as the standard converter gets in WebConfig.
        SimpleModule module = new SimpleModule("TvipApiLegacyModule");
        // Jackson cannot build an interface, so a body declared as KeyValueItem would fail to bind
        // without this mapping; with it, a KeyValueDto is built.
        module.addAbstractTypeMapping(KeyValueItem.class, KeyValueDto.class);
        module.addAbstractTypeMapping(IncomingMessageList.class, IncomingMessageListDto.class);
        module.addAbstractTypeMapping(IncomingMessage.class, IncomingMessageDto.class);
        // The no-argument parent constructor creates a separate ObjectMapper, so this module
        // reaches only this converter, and WebConfig must register the same mappings on the
        // standard one.
        getObjectMapper().registerModule(module);
    }

    @Override
    public boolean canRead(Type type, Class<?> contextClass, MediaType mediaType) {
        // contextClass is the class of the handling controller. The null test must come first,
        // because isAssignableFrom(null) throws NullPointerException. A body for any other
        // controller is refused before the parent is asked.
        return contextClass != null && AbstractTvipApiController.class.isAssignableFrom(contextClass)
                && super.canRead(type, contextClass, mediaType);
    }

    @Override
    public boolean canWrite(Class<?> clazz, MediaType mediaType) {
        // Spring may ask either overload. With MediaType.ALL set, an inherited answer could claim
        // every response, so both overloads return false.
        return false;
    }

    @Override
    public boolean canWrite(Type type, Class<?> clazz, MediaType mediaType) {
        return false;
    }
}
