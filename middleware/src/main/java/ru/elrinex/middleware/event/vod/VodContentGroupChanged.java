/*
 * An application event for a changed VOD content group that also implements
 * ElasticIndexUpdateEvent, so it can be handled as an index update.
 */
package ru.elrinex.middleware.event.vod;

import ru.elrinex.middleware.event.ElasticIndexUpdateEvent;
import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

public class VodContentGroupChanged extends EntityApplicationEvent implements ElasticIndexUpdateEvent {
    public VodContentGroupChanged(SourceEntity source) {
        super(source);
    }
}
