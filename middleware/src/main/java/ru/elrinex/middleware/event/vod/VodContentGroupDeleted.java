/*
 * A VOD content group deletion event that passes its SearchContentDelete message to
 * AbstractDeleteElasticDocumentEvent.
 */
package ru.elrinex.middleware.event.vod;

import ru.elrinex.middleware.bus.api.message.search.SearchContentDelete;
import ru.elrinex.middleware.event.AbstractDeleteElasticDocumentEvent;

public class VodContentGroupDeleted extends AbstractDeleteElasticDocumentEvent {
    public VodContentGroupDeleted(SearchContentDelete searchContentDelete) {
        super(searchContentDelete);
    }
}
