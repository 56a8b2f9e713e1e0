/*
 * String-id user event shaped like UserStateChanged; because it is a separate, unrelated type, it
 * reaches only listeners declared for this class.
 */
package ru.elrinex.middleware.event.cas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

public class UserStateChangedOnEntityChanged extends EntityApplicationEvent implements CasUpdateEvent<String>{

    private List<String> resourceIds = new ArrayList<>();

    public UserStateChangedOnEntityChanged(SourceEntity source) {
        this(source, new ArrayList<>());
    }

    public UserStateChangedOnEntityChanged(SourceEntity source, String resourceId) {
        // A single id becomes a one-element list, keeping a null id as one null entry.
        this(source, Collections.singletonList(resourceId));
    }

    public UserStateChangedOnEntityChanged(SourceEntity source, List<String> resourceIds) {
        super(source);
        this.resourceIds.addAll(resourceIds);
    }

    @Override
    public List<String> getResourceIds() {
        // The internal list is returned directly, so callers can modify the event's ids.
        return this.resourceIds;
    }

    @Override
    public String getResourceName() {
        return "user";
    }
}
