/*
 * Chooses the Jackson view for JSON answers of CRUD controllers. supports limits the advice to
 * handler methods carrying @SerializationAs inside a class that has @JsonViewCrudInfo, which
 * AnnotationUtils also finds on superclasses, interfaces and meta-annotations. For those,
 * beforeBodyWriteInternal sets the view on the MappingJacksonValue before Jackson writes it, so
 * only properties in that view are written.
 */
package ru.elrinex.middleware.config;

import org.springframework.core.MethodParameter;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonValue;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.AbstractMappingJacksonResponseBodyAdvice;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.gxt.server.annotation.SerializationAs;

/**
 * Writes the result of a handler method annotated @SerializationAs with the Jackson view of its
 * controller's @JsonViewCrudInfo: listClass for LIST, detailedClass for DETAILED.
 */
@ControllerAdvice
public class JsonViewCrudResponseBodyAdvice extends AbstractMappingJacksonResponseBodyAdvice {

    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        // super.supports restricts this to Jackson converters; the two annotation checks here are
        // what let beforeBodyWriteInternal use both annotations without null checks.
        return super.supports(returnType, converterType)
                && returnType.hasMethodAnnotation(SerializationAs.class)
                && AnnotationUtils.findAnnotation(returnType.getContainingClass(), JsonViewCrudInfo.class) != null;
    }

    @Override
    protected void beforeBodyWriteInternal(MappingJacksonValue bodyContainer, MediaType contentType,
                                           MethodParameter returnType, ServerHttpRequest request,
                                           ServerHttpResponse response) {
        JsonViewCrudInfo viewInfo = AnnotationUtils.findAnnotation(returnType.getContainingClass(), JsonViewCrudInfo.class);
        SerializationAs serializationAs = returnType.getMethodAnnotation(SerializationAs.class);
        // Any mode other than LIST picks detailedClass, so a newly added SerializationMode value
        // falls back to the detailed view.
        bodyContainer.setSerializationView(serializationAs.value() == SerializationAs.SerializationMode.LIST
                ? viewInfo.listClass() : viewInfo.detailedClass());
    }
}
