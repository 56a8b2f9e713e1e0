/*
 * Connects the tarif editor view to the generic editor presenter for Tarif with Integer ids,
 * passing its REST resource delegate and grid property access. Nothing is overridden; all editor
 * actions come from the base class.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.tarif;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.TarifProperties;
import ru.elrinex.middleware.api.admin.resource.TarifResource;
import ru.elrinex.middleware.model.Tarif;

public class TarifEditorPresenter extends AbstractEditorPresenter<Tarif, Integer, TarifResource> {

    @Inject
    public TarifEditorPresenter(EventBus eventBus, TarifEditorView view, ResourceDelegate<TarifResource> resourceDelegate,
                               TarifProperties properties) {
        super(eventBus, view, Tarif.class, resourceDelegate, properties);
    }
}
