/*
 * Connects the tarif tag editor view to the generic editor presenter for TarifTag with Integer
 * ids, passing its REST resource delegate and grid property access. Nothing is overridden; all
 * editor actions come from the base class.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.tarif_tag;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.TarifTagProperties;
import ru.elrinex.middleware.api.admin.resource.TarifTagResource;
import ru.elrinex.middleware.model.TarifTag;

public class TarifTagEditorPresenter extends AbstractEditorPresenter<TarifTag, Integer, TarifTagResource> {

    @Inject
    public TarifTagEditorPresenter(EventBus eventBus, TarifTagEditorView view, ResourceDelegate<TarifTagResource> resourceDelegate,
                               TarifTagProperties properties) {
        super(eventBus, view, TarifTag.class, resourceDelegate, properties);
    }
}
