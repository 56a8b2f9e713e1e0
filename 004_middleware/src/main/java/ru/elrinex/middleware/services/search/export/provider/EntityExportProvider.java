package ru.elrinex.middleware.services.search.export.provider;

import java.util.List;

import ru.elrinex.middleware.bus.api.message.search.SearchContent;
import ru.elrinex.middleware.bus.api.message.search.SearchContentDelete;
import ru.elrinex.middleware.event.SourceEntity;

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
}
