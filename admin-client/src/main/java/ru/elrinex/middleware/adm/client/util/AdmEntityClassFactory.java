/*
 * Maps a requested entity class to a new, empty instance by comparing the class object with a
 * fixed list, one branch at a time. The first matching branch builds the object with its
 * no-argument constructor and returns it cast to the requested type. If no branch matches, the
 * method throws. A grid's Add action can create only the entities whose class appears here, so a
 * new editable entity needs both an import and a branch.
 */
package ru.elrinex.middleware.adm.client.util;

import ru.elrinex.gxt.client.util.EntityClassFactory;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.AccountTag;
import ru.elrinex.middleware.model.Admin;
import ru.elrinex.middleware.model.AgeGroup;
import ru.elrinex.middleware.model.CasConfig;
import ru.elrinex.middleware.model.CasServer;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.ChannelTag;
import ru.elrinex.middleware.model.ChannelType;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceStatChannel;
import ru.elrinex.middleware.model.DeviceTag;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.EpgEvent;
import ru.elrinex.middleware.model.EpgSource;
import ru.elrinex.middleware.model.FavoriteGroup;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderDomain;
import ru.elrinex.middleware.model.ProviderNetwork;
import ru.elrinex.middleware.model.RightHolder;
import ru.elrinex.middleware.model.RightHolderContract;
import ru.elrinex.middleware.model.Tarif;
import ru.elrinex.middleware.model.TarifTag;
import ru.elrinex.middleware.model.VncSessionHistory;
import ru.elrinex.middleware.model.dvrserver.DvrServer;
import ru.elrinex.middleware.model.dvrserver.DvrServerFlussonic;
import ru.elrinex.middleware.model.media.Media;
import ru.elrinex.middleware.model.media.MediaTypeSelectionRule;
import ru.elrinex.middleware.model.provisioning.ProvisioningColorScheme;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.model.vod.Person;
import ru.elrinex.middleware.model.vod.PersonRole;
import ru.elrinex.middleware.model.vod.Tag;
import ru.elrinex.middleware.model.vod.TagList;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.model.vod.VodContentCategory;
import ru.elrinex.middleware.model.weather.WeatherCity;

/**
 * New entities for the grids' Add action. GWT has no reflection, so each entity class a grid
 * presenter edits is listed here.
 */
public class AdmEntityClassFactory implements EntityClassFactory {

    /**
     * Matches only the exact class token. The comparison is by identity, so a subclass or
     * superclass token finds no branch unless that class is listed itself. Each call returns a new
     * object; nothing is cached or shared between calls.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> entityClass) {
        // Each branch tests a different class, so the order of the checks changes only how many
        // comparisons a lookup takes, not which branch wins. Provider is found on the first test
        // and TagList on the last.
        if (entityClass == Provider.class) {
            // The unchecked cast matches because this branch was picked by the same class, so T is
            // Provider here.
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
        if (entityClass == Channel.class) {
            return (T) new Channel();
        }
        if (entityClass == ChannelTag.class) {
            return (T) new ChannelTag();
        }
        if (entityClass == ChannelType.class) {
            return (T) new ChannelType();
        }
        if (entityClass == DeviceStatChannel.class) {
            return (T) new DeviceStatChannel();
        }
        if (entityClass == EpgEvent.class) {
            return (T) new EpgEvent();
        }
        if (entityClass == EpgSource.class) {
            return (T) new EpgSource();
        }
        if (entityClass == FavoriteGroup.class) {
            return (T) new FavoriteGroup();
        }
        if (entityClass == Tarif.class) {
            return (T) new Tarif();
        }
        if (entityClass == TarifTag.class) {
            return (T) new TarifTag();
        }
        if (entityClass == Admin.class) {
            return (T) new Admin();
        }
        if (entityClass == AgeGroup.class) {
            return (T) new AgeGroup();
        }
        if (entityClass == CasConfig.class) {
            return (T) new CasConfig();
        }
        if (entityClass == CasServer.class) {
            return (T) new CasServer();
        }
        if (entityClass == DeviceType.class) {
            return (T) new DeviceType();
        }
        if (entityClass == ProviderDomain.class) {
            return (T) new ProviderDomain();
        }
        if (entityClass == ProviderNetwork.class) {
            return (T) new ProviderNetwork();
        }
        if (entityClass == RightHolder.class) {
            return (T) new RightHolder();
        }
        if (entityClass == RightHolderContract.class) {
            return (T) new RightHolderContract();
        }
        if (entityClass == VncSessionHistory.class) {
            return (T) new VncSessionHistory();
        }
        if (entityClass == WeatherCity.class) {
            return (T) new WeatherCity();
        }
        if (entityClass == Media.class) {
            return (T) new Media();
        }
        if (entityClass == MediaTypeSelectionRule.class) {
            return (T) new MediaTypeSelectionRule();
        }
        if (entityClass == VodContent.class) {
            return (T) new VodContent();
        }
        if (entityClass == VodContentCategory.class) {
            return (T) new VodContentCategory();
        }
        if (entityClass == Tag.class) {
            return (T) new Tag();
        }
        if (entityClass == Person.class) {
            return (T) new Person();
        }
        if (entityClass == PersonRole.class) {
            return (T) new PersonRole();
        }
        if (entityClass == ProvisioningColorScheme.class) {
            return (T) new ProvisioningColorScheme();
        }
        if (entityClass == ProvisioningScheme.class) {
            return (T) new ProvisioningScheme();
        }
        // The only kind of DVR server there is.
        if (entityClass == DvrServer.class) {
            // The object returned for DvrServer.class is of class DvrServerFlussonic, so code that
            // compares its getClass() with the requested class sees a different class. Asking for
            // DvrServerFlussonic.class itself has no branch and reaches the exception below.
            return (T) new DvrServerFlussonic();
        }
        if (entityClass == TagList.class) {
            return (T) new TagList();
        }
        // Reached for any class not listed above. A null entityClass also gets here, because every
        // identity test fails, and it then throws NullPointerException on getName instead of this
        // exception.
        throw new IllegalArgumentException("No factory for " + entityClass.getName());
    }
}
