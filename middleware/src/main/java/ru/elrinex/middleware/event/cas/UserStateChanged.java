/*
 * CAS update event that names user resources by string id, such as device unique ids, tagged with
 * the resource name user.
 */
package ru.elrinex.middleware.event.cas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

public class UserStateChanged extends EntityApplicationEvent implements CasUpdateEvent<String>{

    private List<String> resourceIds = new ArrayList<>();

    public UserStateChanged(SourceEntity source) {
        // Without ids the event is still created, with an empty list.
        this(source, new ArrayList<>());
    }

    public UserStateChanged(SourceEntity source, String resourceId) {
        this(source, Collections.singletonList(resourceId));
    }

    public UserStateChanged(SourceEntity source, List<String> resourceIds) {
        super(source);
        // The ids are copied, so later changes to the caller's list do not reach the event.
        this.resourceIds.addAll(resourceIds);
    }

    @Override
    public List<String> getResourceIds() {
        return this.resourceIds;
    }

    @Override
    public String getResourceName() {
        return "user";
    }
}
