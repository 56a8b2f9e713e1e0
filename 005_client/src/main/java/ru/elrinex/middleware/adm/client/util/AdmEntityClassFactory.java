package ru.elrinex.middleware.adm.client.util;

import ru.elrinex.gxt.client.util.EntityClassFactory;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.AccountTag;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceTag;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.vod.TagList;

/**
 * New entities for the grids' Add action. GWT has no reflection, so each entity class a grid
 * presenter edits is listed here.
 */
public class AdmEntityClassFactory implements EntityClassFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> entityClass) {
        if (entityClass == Provider.class) {
            return (T) new Provider();
        }
        if (entityClass == Account.class) {
            return (T) new Account();
        }
        if (entityClass == AccountTag.class) {
            return (T) new AccountTag();
        }
        if (entityClass == Device.class) {
            return (T) new Device();
        }
        if (entityClass == DeviceTag.class) {
            return (T) new DeviceTag();
        }
        if (entityClass == TagList.class) {
            return (T) new TagList();
        }
        throw new IllegalArgumentException("No factory for " + entityClass.getName());
    }
}
