/*
 * Deletes the selected grid rows on the server in one request, then tells the rest of the client
 * about each removal. execute collects the ids through the presenter's property access, masks the
 * grid, and passes the ids to the delete method of the REST resource. On success it fires one
 * DELETED event per entity.
 */
package ru.elrinex.gxt.client.action.grid;

import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.gxt.client.dispatch.rest.RestCallback;
import ru.elrinex.gxt.client.event.EntityModifiedEvent;
import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;

public class DeleteGridEntityAction<T, ID, R extends AbstractCrudResource<T, ID>, E extends AbstractEditorPresenter<T, ID, R>>
        extends GridEntityAction<T, ID, R, E> {

    protected ResourceDelegate<R> resourceDelegate;
    protected ImprovedPropertyAccess<T, ID> propertyAccess;

    public DeleteGridEntityAction(AbstractGridPresenter<T, ID, R, E> gridPresenter, GMessages messages, String actionName) {
        super(gridPresenter, messages, actionName);
        // Resource delegate and property access are taken from the presenter once, at
        // construction, and reused by every execute.
        resourceDelegate = gridPresenter.getResourceDelegate();
        propertyAccess = gridPresenter.getPropertyAccess();
    }

    @Override
    public void execute() {
        List<ID> entityIds = new ArrayList<>();
        // Kept so the callback fires events for exactly the entities whose ids were sent.
        final List<T> entries = gridPresenter.getSelected();
        entries.forEach(e -> {
            entityIds.add(propertyAccess.id().getValue(e));
        });
        gridPresenter.mask(messages.deletingMaskText());
        resourceDelegate.withCallback(new RestCallback() {
            @Override
            public void onSuccess(Object result) {
                gridPresenter.unmask();
                for (T entity : entries) {
                    EntityModifiedEvent.fireLocal(gridPresenter, EntityModifiedEvent.Action.DELETED, entity);
                }
            }

            @Override
            public void onFailure(Throwable caught) {
                // On failure the grid is only unmasked; no events fire, so listeners keep the
                // rows.
                gridPresenter.unmask();
            }
        }).delete(entityIds);
    }
}
