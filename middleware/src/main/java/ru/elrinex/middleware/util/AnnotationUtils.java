/*
 * Stateless static helpers that look through an entity class and its superclasses for field
 * annotations, and at the controller class for @Orderable. SpecificationUtil builds its quick
 * search and provider filters from the field lists returned here. The image helper writes into the
 * entity it is given, using the session image store and the image repository passed in by the
 * caller.
 */
package ru.elrinex.middleware.util;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Transient;

import org.springframework.util.ReflectionUtils;

import ru.elrinex.gxt.server.annotation.Orderable;
import ru.elrinex.gxt.shared.annotation.ImageEntityField;
import ru.elrinex.gxt.shared.dispatch.rest.response.ImageEntity;
import ru.elrinex.middleware.annotation.FilterSpecific;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.Role;
import ru.elrinex.middleware.repository.ImageRepository;
import ru.elrinex.middleware.util.image.ImageInSessionUtils;

/**
 * Reads the entity and controller annotations that drive the generic CRUD controllers: image
 * fields, the position property of reorderable lists, provider filtering and quick search.
 */
public final class AnnotationUtils {

    private AnnotationUtils() {
    }

    /**
     * For every @ImageEntityField of the entity whose image carries a session key: the image
     * uploaded into the HTTP session under that key (already stored) takes its place and leaves
     * the session. When the session no longer holds it, an image with an id stays as it is and
     * one without is dropped, as it was never stored.
     */
    public static void handleImageEntityField(Object entity, ImageInSessionUtils imageInSessionUtils,
                                              ImageRepository imageRepository) {
        // Spring's doWithFields also walks the superclasses, so inherited image fields are handled
        // too.
        ReflectionUtils.doWithFields(entity.getClass(), field -> {
            ReflectionUtils.makeAccessible(field);
            Object value = field.get(entity);
            // Images without a session key were not re-uploaded and stay untouched.
            if (!(value instanceof ImageEntity) || ((ImageEntity) value).getSessionTmpKey() == null) {
                return;
            }
            ImageEntity imageEntity = (ImageEntity) value;
            Image tempImage = imageInSessionUtils.getTempImage(imageEntity.getSessionTmpKey());
            if (tempImage != null) {
                // A session image not yet stored is saved first, so the entity refers to a
                // persisted row.
                field.set(entity, tempImage.getId() == null ? imageRepository.save(tempImage) : tempImage);
                // Removed from the session so the same key cannot be applied to another save.
                imageInSessionUtils.clearTempImage(imageEntity.getSessionTmpKey());
            } else if (imageEntity.getId() == null) {
                field.set(entity, null);
            }
        }, field -> field.isAnnotationPresent(ImageEntityField.class));
    }

    /**
     * The entity field named by the controller's @Orderable.
     */
    public static Field getPositionField(Class<?> controllerClass, Class<?> entityClass) {
        // Fails fast so a reorder request on a controller without @Orderable is rejected instead
        // of guessing a property.
        Orderable orderable = controllerClass.getAnnotation(Orderable.class);
        if (orderable == null) {
            throw new IllegalArgumentException(controllerClass + " is not @Orderable");
        }
        // findField also searches superclasses, so the position property may be inherited.
        Field field = ReflectionUtils.findField(entityClass, orderable.positionPropertyName());
        if (field == null) {
            throw new IllegalArgumentException(entityClass + " has no field " + orderable.positionPropertyName());
        }
        return field;
    }

    /**
     * The fields a quick search looks in: the entity's persistent text fields that travel in JSON
     * (not @Transient, transient or @JsonIgnore).
     */
    public static List<String> getQuickFilterSearchFields(Class<?> entityClass) {
        List<String> fields = new ArrayList<>();
        // Collects names rather than fields; superclass fields are included and static fields
        // excluded.
        ReflectionUtils.doWithFields(entityClass, field -> fields.add(field.getName()),
                field -> field.getType() == String.class
                        && !Modifier.isStatic(field.getModifiers())
                        && !Modifier.isTransient(field.getModifiers())
                        && !field.isAnnotationPresent(Transient.class)
                        && !field.isAnnotationPresent(JsonIgnore.class));
        return fields;
    }

    /**
     * The filter path by which a user with these roles is narrowed to its provider's rows via
     * this field: the field itself, or its id ("provider.id") when it holds an entity. Null when
     * the field is not @FilterSpecific or the user holds one of its excludeRoles.
     */
    public static String getFieldNameForFilterSpecific(Field field, List<Role> roles) {
        FilterSpecific filterSpecific = field.getAnnotation(FilterSpecific.class);
        if (filterSpecific == null) {
            return null;
        }
        for (Role excludeRole : filterSpecific.excludeRoles()) {
            // Holding any single excluded role lifts the restriction for this field.
            if (roles.contains(excludeRole)) {
                return null;
            }
        }
        // E.g. a field "provider" whose type is an @Entity gives "provider.id"; an Integer field
        // "providerId" gives "providerId".
        return field.getType().isAnnotationPresent(Entity.class) ? field.getName() + ".id" : field.getName();
    }

    /**
     * The entity's @FilterSpecific fields.
     */
    public static List<Field> getFilterSpecificFields(Class<?> entityClass) {
        List<Field> fields = new ArrayList<>();
        ReflectionUtils.doWithFields(entityClass, fields::add, field -> field.isAnnotationPresent(FilterSpecific.class));
        return fields;
    }
}
