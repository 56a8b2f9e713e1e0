/*
 * Converts domain entities into search content for the message bus and into Elasticsearch
 * documents. Implementations supply the lookup, support checks, bus content and delete payloads,
 * and the default methods build on those. The two-argument process turns each bus item into an
 * Elasticsearch SearchContent for the given indexes, and getDocument reuses the delete payload's
 * uid. Enums are carried across by constant name into the API enum types.
 */
package ru.elrinex.middleware.services.search.export.provider;

import java.util.List;
import java.util.stream.Collectors;

import ru.elrinex.middleware.api.tvipapi.response.core.dto.ImageDto;
import ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchDomainDto;
import ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchOrientationDto;
import ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchTypeDto;
import ru.elrinex.middleware.bus.api.message.search.SearchContent;
import ru.elrinex.middleware.bus.api.message.search.SearchContentDelete;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.services.search.elastic.model.ElasticDocument;
import ru.elrinex.middleware.services.search.elastic.model.IndexNames;
import ru.elrinex.middleware.services.search.export.dto.SearchContentDto;
import ru.elrinex.tms.api.core.ImageCore;

/**
 * Each entity type has one provider, chosen through isSupported. process and getBusDeletePayload
 * cast their argument, so they expect an entity that passed isSupported.
 */
public interface EntityExportProvider {

    boolean isSupported(Object entity);

    boolean isSupported(SourceEntity sourceEntity);

    Object findEntity(Number id);

    List<SearchContent> process(Object entity);

    SearchContentDelete getBusDeletePayload(Object entity);

    default Object findEntity(SourceEntity sourceEntity) {
        // Looks the entity up by the event's entity id through the implementation's id-based
        // overload.
        return findEntity(sourceEntity.getEntityId());
    }

    /**
     * The documents of process(entity) for Elasticsearch, to be stored in the given indexes.
     */
    default List<ru.elrinex.middleware.services.search.elastic.model.SearchContent> process(Object entity, IndexNames indexNames) {
        // Each item returned by process(entity) must be a SearchContentDto, or this cast throws
        // ClassCastException.
        return process(entity).stream()
                .map(searchContent -> toElasticDocument((SearchContentDto) searchContent, indexNames))
                .collect(Collectors.toList());
    }

    /**
     * The entity's document in the given indexes, as far as needed to delete it.
     */
    default ElasticDocument getDocument(Object entity, IndexNames indexNames) {
        // Only the uid of the delete payload is used, so that payload must carry the same uid as
        // the indexed documents for the delete to hit them.
        return new ElasticDocument(getBusDeletePayload(entity).getUid(), indexNames);
    }

    private static ru.elrinex.middleware.services.search.elastic.model.SearchContent toElasticDocument(SearchContentDto content,
                                                                                                     IndexNames indexNames) {
        ru.elrinex.middleware.services.search.elastic.model.SearchContent document = new ru.elrinex.middleware.services.search.elastic.model.SearchContent();
        // Every converted document carries the target index names passed in by the caller.
        document.setIndexNames(indexNames);
        document.setUid(content.getUid());
        // searchType wins over type. For example, with searchType null and type set, type's
        // constant name is used. With both null, the document's type stays unset.
        if (content.getSearchType() != null || content.getType() != null) {
            // valueOf matches by name, so a constant missing from SearchTypeDto throws
            // IllegalArgumentException.
            document.setType(SearchTypeDto.valueOf((content.getSearchType() != null ? content.getSearchType() : content.getType()).name()));
        }
        document.setParentUid(content.getParentUid());
        document.setData(content.getData());
        document.setChannelUid(content.getChannelUid());
        document.setName(content.getName());
        document.setSource(content.getSource());
        // Null domain stays null. Otherwise the same by-name mapping applies, with the same
        // exception on an unmatched name.
        document.setDomain(content.getDomain() == null ? null : SearchDomainDto.valueOf(content.getDomain().name()));
        document.setItemUri(content.getItemUri());
        // Orientation follows the same null and by-name rule as domain.
        document.setOrientation(content.getOrientation() == null ? null : SearchOrientationDto.valueOf(content.getOrientation().name()));
        document.setImageUrl(content.getImageUrl());
        document.setImage(toImageDto(content.getImage()));
        document.setBackgroundScreenshot(content.getBackgroundScreenShot());
        document.setBackgroundScreenshotImage(toImageDto(content.getBackgroundScreenShotImage()));
        document.setParentName(content.getParentName());
        document.setStartAt(content.getStartAt());
        document.setDuration(content.getDuration());
        document.setYear(content.getYear());
        document.setGenre(content.getGenre());
        document.setRatings(content.getRatings());
        return document;
    }

    /**
     * Copies url, width and height into a new ImageDto. A null image yields null, so optional
     * images pass through unset.
     */
    private static ImageDto toImageDto(ImageCore image) {
        if (image == null) {
            return null;
        }
        ImageDto imageDto = new ImageDto();
        imageDto.url = image.getUrl();
        imageDto.width = image.getWidth();
        imageDto.height = image.getHeight();
        return imageDto;
    }
}
