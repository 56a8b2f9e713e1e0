// Stand-in for the maker's library class ru.elrinex.support.utils.TvipUtils, written from its callers.
package ru.elrinex.support.utils;

import java.beans.Introspector;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

import org.springframework.util.DigestUtils;
import org.springframework.util.ReflectionUtils;

public final class TvipUtils {

    private TvipUtils() {
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits.
     */
    public static String md5(String value) {
        return DigestUtils.md5DigestAsHex(value.getBytes(StandardCharsets.UTF_8));
    }

    public static int toUnixTime(Date date) {
        return (int) (date.getTime() / 1000L);
    }

    /**
     * The class given as type argument {@code index} to the nearest parameterized superclass of
     * {@code clazz}, e.g. Channel for {@code ChannelController extends AbstractCrudController<Channel, ...>}.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getGenericClass(Class<?> clazz, int index) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superclass = c.getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superclass).getActualTypeArguments()[index];
                if (argument instanceof ParameterizedType) {
                    argument = ((ParameterizedType) argument).getRawType();
                }
                if (argument instanceof Class) {
                    return (Class<T>) argument;
                }
            }
        }
        throw new IllegalArgumentException("No type argument " + index + " in the superclasses of " + clazz);
    }

    /**
     * The entity path for a (camel-cased) request parameter: a field of that name, or else the
     * field whose @Entity type has that name (e.g. "tarifTag" for a field "tag" of type TarifTag).
     * A field holding an @Entity becomes "field.id" (its @Id field). Dotted paths are returned as
     * they are; null when the entity has no such field (e.g. "quickSearch"), meaning no filter.
     */
    public static String getEntityAnnotatedClass(String param, Class<?> entityClass) {
        if (param == null || param.contains(".")) {
            return param;
        }
        Field field = ReflectionUtils.findField(entityClass, param);
        if (field == null) {
            Field[] byType = new Field[1];
            ReflectionUtils.doWithFields(entityClass, f -> byType[0] = f,
                    f -> byType[0] == null && f.getType().isAnnotationPresent(Entity.class)
                            && Introspector.decapitalize(f.getType().getSimpleName()).equals(param));
            field = byType[0];
        }
        if (field == null) {
            return null;
        }
        if (!field.getType().isAnnotationPresent(Entity.class)) {
            return field.getName();
        }
        Field[] id = new Field[1];
        ReflectionUtils.doWithFields(field.getType(), f -> id[0] = f,
                f -> id[0] == null && f.isAnnotationPresent(Id.class));
        return field.getName() + "." + (id[0] == null ? "id" : id[0].getName());
    }
}
