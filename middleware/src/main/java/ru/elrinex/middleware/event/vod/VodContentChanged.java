/*
 * An application event for changed VOD content that also implements ElasticIndexUpdateEvent, so it
 * can be handled as a search index update.
 */
package ru.elrinex.middleware.event.vod;

import ru.elrinex.middleware.event.ElasticIndexUpdateEvent;
import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

public class VodContentChanged extends EntityApplicationEvent implements ElasticIndexUpdateEvent {
    public VodContentChanged(SourceEntity source) {
        super(source);
    }
}
