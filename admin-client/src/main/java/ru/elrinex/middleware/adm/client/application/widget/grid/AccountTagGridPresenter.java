/*
 * Grid presenter for account tags. It only binds AccountTagGrid, AccountTagProperties and the
 * account tag REST resource to AbstractGridPresenter, with AccountTagEditorPresenter as the editor
 * type, and adds no behavior of its own.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.AccountTagGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.account_tag.AccountTagEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.AccountTagProperties;
import ru.elrinex.middleware.api.admin.resource.AccountTagResource;
import ru.elrinex.middleware.model.AccountTag;

public class AccountTagGridPresenter extends AbstractGridPresenter<AccountTag, Integer, AccountTagResource, AccountTagEditorPresenter> {

    /**
     * Wraps the injected AccountTagGrid in the generic grid view. The presenter constructor
     * receives this view by injection.
     */
    static class View extends AbstractGridView<AccountTag, Integer, AccountTagGrid> {

        @Inject
        public View(AccountTagGrid grid) {
            super(grid);
        }
    }

    @Inject
    public AccountTagGridPresenter(EventBus eventBus, View view, ResourceDelegate<AccountTagResource> resourceDelegate,
                             AccountTagProperties properties) {
        // AccountTag.class tells the base which entity type the grid lists.
        super(eventBus, view, AccountTag.class, resourceDelegate, properties);
    }
}
