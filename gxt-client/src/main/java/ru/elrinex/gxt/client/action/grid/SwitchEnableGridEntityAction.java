/*
 * Sets the enabled flag of every selected entity to the subclass's enable value and saves them
 * together. execute acts only when the presenter's property access also implements
 * HasEnabledProperties. Values are written into the entities first, then the grid is masked and
 * saveAll sends the whole list; on success each entity gets an UPDATED event.
 */
package ru.elrinex.gxt.client.action.grid;

import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

import ru.elrinex.gxt.client.data.HasEnabledProperties;
import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.gxt.client.dispatch.rest.RestCallback;
import ru.elrinex.gxt.client.event.EntityModifiedEvent;
import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;

public abstract class SwitchEnableGridEntityAction<T, ID, R extends AbstractCrudResource<T, ID>, E extends AbstractEditorPresenter<T, ID, R>>
        extends GridEntityAction<T, ID, R, E> {

    protected boolean enable;
    protected ResourceDelegate<R> resourceDelegate;
    protected ImprovedPropertyAccess<T, ID> propertyAccess;

    public SwitchEnableGridEntityAction(AbstractGridPresenter<T, ID, R, E> gridPresenter, GMessages messages, String textName) {
        super(gridPresenter, messages, textName);
        resourceDelegate = gridPresenter.getResourceDelegate();
        propertyAccess = gridPresenter.getPropertyAccess();
    }

    @Override
    public void execute() {
        // Without this capability there is no enabled property to write, so the action returns
        // without masking or calling the server.
        if (propertyAccess instanceof HasEnabledProperties) {
            @SuppressWarnings("unchecked")
            HasEnabledProperties<T> hasEnabledProperties = (HasEnabledProperties<T>) propertyAccess;
            final List<T> entries = gridPresenter.getSelected();
            entries.forEach(e -> {
                ValueProvider<T, Boolean> valueProvider = hasEnabledProperties.enabled();
                // The entities are changed in place before the save, so the same list both carries
                // the new flag and is passed to saveAll.
                valueProvider.setValue(e, enable);
            });
            gridPresenter.mask(messages.savingMaskText());
            resourceDelegate.withCallback(new RestCallback() {
                @Override
                public void onSuccess(Object result) {
                    gridPresenter.unmask();
                    for (T entity : entries) {
                        EntityModifiedEvent.fireLocal(gridPresenter, EntityModifiedEvent.Action.UPDATED, entity);
                    }
                }

                @Override
                public void onFailure(Throwable caught) {
                    // Failure only removes the mask; the entities keep the value written above and
                    // no UPDATED event fires.
                    gridPresenter.unmask();
                }
            }).saveAll(entries);
        }
    }
}
