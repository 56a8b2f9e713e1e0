/*
 * A VOD content deletion event that passes its SearchContentDelete message to
 * AbstractDeleteElasticDocumentEvent, which holds the document removal details.
 */
package ru.elrinex.middleware.event.vod;

import ru.elrinex.middleware.bus.api.message.search.SearchContentDelete;
import ru.elrinex.middleware.event.AbstractDeleteElasticDocumentEvent;

public class VodContentDeleted extends AbstractDeleteElasticDocumentEvent {
    public VodContentDeleted(SearchContentDelete searchContentDelete) {
        super(searchContentDelete);
    }
}
