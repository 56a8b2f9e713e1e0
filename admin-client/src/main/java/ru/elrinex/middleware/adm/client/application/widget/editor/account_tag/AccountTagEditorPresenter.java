/*
 * Ties the generic editor presenter to account tags with Integer ids. Guice injects the tag view,
 * its REST resource delegate and its properties, and the base class does all loading, editing and
 * saving.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.account_tag;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.AccountTagProperties;
import ru.elrinex.middleware.api.admin.resource.AccountTagResource;
import ru.elrinex.middleware.model.AccountTag;

public class AccountTagEditorPresenter extends AbstractEditorPresenter<AccountTag, Integer, AccountTagResource> {

    @Inject
    public AccountTagEditorPresenter(EventBus eventBus, AccountTagEditorView view, ResourceDelegate<AccountTagResource> resourceDelegate,
                               AccountTagProperties properties) {
        // The class literal goes to the base class with the injected parts; nothing else is
        // overridden here.
        super(eventBus, view, AccountTag.class, resourceDelegate, properties);
    }
}
