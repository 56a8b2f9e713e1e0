/*
 * Same content-id event shape as ContentStateChanged but an unrelated type, so Spring routes it
 * only to listeners declared for this class.
 */
package ru.elrinex.middleware.event.cas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

public class ContentStateChangedOnEntityChanged extends EntityApplicationEvent implements CasUpdateEvent<Integer>{

    private List<Integer> resourceIds = new ArrayList<>();

    public ContentStateChangedOnEntityChanged(SourceEntity source, Integer resourceId) {
        this(source, Collections.singletonList(resourceId));
    }

    public ContentStateChangedOnEntityChanged(SourceEntity source, List<Integer> resourceIds) {
        super(source);
        // Copies the ids into the event's own list; a null list throws NullPointerException.
        this.resourceIds.addAll(resourceIds);
    }

    @Override
    public List<Integer> getResourceIds() {
        return this.resourceIds;
    }

    @Override
    public String getResourceName() {
        // This is the same resource name as ContentStateChanged, so the type, not the name, tells
        // the two apart.
        return "content";
    }
}
