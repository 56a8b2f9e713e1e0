/*
 * Specialises the generic RemoteDualListField for AccountTag items with Integer keys, fetched
 * through AccountTagResource.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteDualListField;
import ru.elrinex.middleware.adm.client.data.properties.AccountTagProperties;
import ru.elrinex.middleware.api.admin.resource.AccountTagResource;
import ru.elrinex.middleware.model.AccountTag;

/**
 * Available and assigned AccountTags, by name.
 */
public class AccountTagDualListField extends RemoteDualListField<AccountTag, Integer, AccountTagResource> {

    /**
     * Gin supplies both arguments. The key and name accessors let the base class read items
     * without reflection, which GWT client code lacks.
     */
    @Inject
    public AccountTagDualListField(AccountTagProperties properties, ResourceDelegate<AccountTagResource> resourceDelegate) {
        super(properties.key(), properties.name(), resourceDelegate);
    }
}
