/*
 * Manages VOD content categories through the generic admin CRUD base, which is configured to order
 * them by the "position" property. On save, a new category is rejected when another already has
 * the same name, ignoring case. A new category sent without a position is placed after the current
 * highest one. The ordered-list endpoint only exposes the base class's reordering under its own
 * path.
 */
package ru.elrinex.middleware.api.admin.controller.vod;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.gxt.server.annotation.Orderable;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.vod.VodContentCategoryResource;
import ru.elrinex.middleware.model.vod.VodContentCategory;
import ru.elrinex.middleware.repository.vod.VodContentCategoryRepository;

@RestController
@RequestMapping(path = "/admin/rest/vod_content_category")
@JsonViewCrudInfo(detailedClass = VodContentCategory.FullView.class)
@Orderable(positionPropertyName = "position")
public class VodContentCategoryController
        extends AbstractCrudController<VodContentCategory, Integer, VodContentCategoryRepository>
        implements VodContentCategoryResource {

    @Autowired
    public VodContentCategoryController(VodContentCategoryRepository repository) {
        super(repository);
    }

    /**
     * Сохраняет категорию. Выполняет автозаполнение позиции при отсутствии таковой.
     *
     * @param entity категория
     * @return категория
     */
    @Override
    public VodContentCategory save(@RequestBody VodContentCategory entity) {
        String categoryName = entity.getName();

        // The message mimics the database's unique-constraint violation text and embeds the
        // requested name.
        String errorMessage = "ERROR: duplicate key value violates unique constraint. " +
                "Detail: Key (name)=(" + categoryName + ") already exists.";

        // проверка уникальности кат.
        if (entity.getId() == null &&
                StringUtils.isNotEmpty(categoryName)
                && repository.countByNameIgnoreCase(categoryName) > 0) {
            // The check applies only to new entities (null id) with a non-empty name, and counting
            // ignores case, so "Movies" clashes with an existing "movies"; updates skip it.
            throw new IllegalArgumentException(errorMessage);
        }

        // выставляем позицию автоматически
        if (entity.getId() == null && entity.getPosition() == null) {
            // May be null when no categories exist yet.
            Integer maxOrderPosition = repository.getMaxOrderPosition();
            // With no categories the new one gets 1; with a current maximum of 7 it gets 8. An
            // explicitly supplied position is kept as sent.
            Integer nextDisplayNumber = maxOrderPosition == null ? 1 : maxOrderPosition + 1;
            entity.setPosition(nextDisplayNumber);
        }

        return super.save(entity);
    }

    /**
     * Позволяет сохранить список упорядоченных категорий.
     *
     * @param entities упорядоченные категории
     * @return упорядоченные категории
     */
    @Override
    @RequestMapping(path = "/all/ordered", method = RequestMethod.POST)
    public List<VodContentCategory> saveOrderedList(@RequestBody List<VodContentCategory> entities) {
        // The override only adds the POST mapping; the reordering itself is done by the base
        // class.
        return super.saveOrderedList(entities);
    }
}
