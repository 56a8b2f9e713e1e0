/*
 * Contract for events that expose the SearchContentDelete request to act on.
 */
package ru.elrinex.middleware.event;

import ru.elrinex.middleware.bus.api.message.search.SearchContentDelete;

public interface DeleteElasticDocumentEvent {
    SearchContentDelete getSearchContentDelete();
}
