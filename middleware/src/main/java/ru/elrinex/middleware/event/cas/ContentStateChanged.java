/*
 * CAS update event that names content resources by integer id, tagged with the resource name
 * content.
 */
package ru.elrinex.middleware.event.cas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

public class ContentStateChanged extends EntityApplicationEvent implements CasUpdateEvent<Integer>{

    private List<Integer> resourceIds = new ArrayList<>();

    public ContentStateChanged(SourceEntity source, Integer resourceId) {
        // A single id becomes a one-element list; a null id stays in it as one null entry.
        this(source, Collections.singletonList(resourceId));
    }

    public ContentStateChanged(SourceEntity source, List<Integer> resourceIds) {
        super(source);
        // The ids are copied, so later changes to the caller's list don't reach the event.
        this.resourceIds.addAll(resourceIds);
    }

    @Override
    public List<Integer> getResourceIds() {
        // Returns the event's own mutable list, so a caller's edits change the event itself.
        return this.resourceIds;
    }

    @Override
    public String getResourceName() {
        return "content";
    }
}
