/*
 * Routes Hibernate's save, dirty-flush and delete callbacks to one per-entity-type handler each,
 * so that model-specific side effects run as entities are persisted. One BasicModelInterceptor
 * field is held per model type. Each field is filled through a lazy getter that asks the handler
 * class for its static instance, and it stays null until that instance exists. onSave,
 * onFlushDirty and onDelete first call the EmptyInterceptor version, then walk an instanceof chain
 * and hand the cast entity to the matching handler's onInsert, onFlushDirty or onDelete. Entities
 * of types missing from the chain are passed over with no handler call.
 */
package ru.elrinex.middleware.repository.interceptor;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.EmptyInterceptor;
import org.hibernate.type.Type;

import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.AccountSubscription;
import ru.elrinex.middleware.model.AgeGroup;
import ru.elrinex.middleware.model.CasConfig;
import ru.elrinex.middleware.model.CasServer;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.ChannelTag;
import ru.elrinex.middleware.model.ConfigItem;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceSubscription;
import ru.elrinex.middleware.model.FavoriteGroup;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderDomain;
import ru.elrinex.middleware.model.ProviderFreeChannel;
import ru.elrinex.middleware.model.ProviderNetwork;
import ru.elrinex.middleware.model.Tarif;
import ru.elrinex.middleware.model.dvrserver.DvrServer;
import ru.elrinex.middleware.model.media.MediaTypeSelectionRule;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.model.vod.VodContentGroup;

/**
 * Extends EmptyInterceptor, so only the three overridden callbacks carry behaviour; every other
 * Hibernate interceptor hook keeps its no-op default.
 */
public class GeneralHibernateInterceptor extends EmptyInterceptor {

    private static final Logger logger = LogManager.getLogger(GeneralHibernateInterceptor.class);

    /** Account interceptor — blank until initialization. */
    private BasicModelInterceptor<Account> accountInterceptor = getAccountInterceptor();

    /** AccountSubscription interceptor — blank until initialization. */
    private BasicModelInterceptor<AccountSubscription> accountSubscriptionInterceptor = getAccountSubscriptionInterceptor();

    /** AgeGroup interceptor — blank until initialization. */
    private BasicModelInterceptor<AgeGroup> ageGroupInterceptor = getAgeGroupInterceptor();

    /** CAS config interceptor — blank until initialization. */
    private BasicModelInterceptor<CasConfig> casConfigInterceptor;

    /** CAS server interceptor — blank until initialization. */
    private BasicModelInterceptor<CasServer> casServerInterceptor = getCasServerInterceptor();

    /** Channel interceptor — blank until initialization. */
    private BasicModelInterceptor<Channel> channelInterceptor = getChannelInterceptor();

    /** Channel tag interceptor — blank until initialization. */
    private BasicModelInterceptor<ChannelTag> channelTagInterceptor = getChannelTagInterceptor();

    /** Configuration item interceptor — blank until initialization. */
    private BasicModelInterceptor<ConfigItem> configItemInterceptor = getConfigItemInterceptor();

    /** Device interceptor — blank until initialization. */
    private BasicModelInterceptor<Device> deviceInterceptor = getDeviceInterceptor();

    /** Device subscription interceptor — blank until initialization. */
    private BasicModelInterceptor<DeviceSubscription> deviceSubscriptionInterceptor = getDeviceSubscriptionInterceptor();

    /** Dvr server interceptor — blank until initialization. */
    private BasicModelInterceptor<DvrServer> dvrServerInterceptor = getDvrServerInterceptor();

    /** Favorite group interceptor — blank until initialization. */
    private BasicModelInterceptor<FavoriteGroup> favoriteGroupInterceptor = getFavoriteGroupInterceptor();

    /** Media type selection rules interceptor — blank until initialization. */
    private BasicModelInterceptor<MediaTypeSelectionRule> mediaTypeSelectionRuleInterceptor = getMediaTypeSelectionRuleInterceptor();

    /** Provider interceptor — blank until initialization. */
    private BasicModelInterceptor<Provider> providerInterceptor = getProviderInterceptor();

    /** Image interceptor — blank until initialization. */
    private BasicModelInterceptor<Image> imageInterceptor = getImageInterceptor();

    /** Free channel interceptor — blank until initialization. */
    private BasicModelInterceptor<ProviderFreeChannel> providerFreeChannelInterceptor;

    /** Provider domain interceptor — blank until initialization. */
    private BasicModelInterceptor<ProviderDomain> providerDomainInterceptor = getProviderDomainInterceptor();

    /** Provider network interceptor — blank until initialization. */
    private BasicModelInterceptor<ProviderNetwork> providerNetworkInterceptor = getProviderNetworkInterceptor();

    /** Tarif interceptor — blank until initialization. */
    private BasicModelInterceptor<Tarif> tarifInterceptor;

    /** Vod content interceptor — blank until initialization. */
    private BasicModelInterceptor<VodContent> vodContentInterceptor;

    /** Vod content group interceptor — blank until initialization. */
    private BasicModelInterceptor<VodContentGroup> vodContentGroupInterceptor;

    /**
     * Field initializers run after super() and before this body, in textual order, so most handler
     * fields have already been looked up when the body starts. The four fields without an
     * initializer are looked up here instead. casConfigInterceptor is set by neither, so it is
     * first filled when a CasConfig entity reaches getCasConfigInterceptor().
     */
    public GeneralHibernateInterceptor() {
        super();
        // If a handler's static instance is not yet set when this object is built, the getter
        // returns null and the field stays null. Every later dispatch goes through the getter
        // again, so the lookup is retried until it succeeds.
        providerFreeChannelInterceptor = getProviderFreeChannelInterceptor();
        tarifInterceptor = getTarifInterceptor();
        vodContentInterceptor = getVodContentInterceptor();
        vodContentGroupInterceptor = getVodContentGroupInterceptor();
    }

    /**
     * Called for an entity about to be inserted. id, state, propertyNames and types are taken to
     * match the Hibernate signature, but only the entity itself is forwarded, to the handler's
     * onInsert.
     */
    @Override
    public boolean onSave (Object entity, Serializable id, Object[] state, String[] propertyNames, Type[] types) {

        // The superclass result is taken before any handler runs and is returned unchanged.
        // EmptyInterceptor returns false, which tells Hibernate the state array was not modified;
        // whatever a handler does to the entity object does not alter this value.
        final boolean result = super.onSave(entity, id, state, propertyNames, types);

        // Exactly one branch runs, and the first type that matches wins. If one model type ever
        // extends another listed here, the subtype must be tested before its parent, or it would
        // reach the parent's handler. For example, a Channel entity matches only the Channel test
        // and goes to the Channel handler's onInsert.
        if (entity instanceof Account) {
            // Each branch reads the handler through its getter rather than the field, so a field
            // still null from construction is resolved now. The handler's own instance must exist
            // by this point, because the call is made on whatever the getter returns.
            getAccountInterceptor().onInsert((Account) entity);

        } else if (entity instanceof AgeGroup) {
            getAgeGroupInterceptor().onInsert((AgeGroup) entity);

        } else if (entity instanceof AccountSubscription) {
            getAccountSubscriptionInterceptor().onInsert((AccountSubscription) entity);

        } else if (entity instanceof CasConfig) {
            // CasConfig is the one handler whose field starts null on every new interceptor, so
            // the first CasConfig save, update or delete is what triggers its lookup.
            getCasConfigInterceptor().onInsert((CasConfig) entity);

        } else if (entity instanceof CasServer) {
            getCasServerInterceptor().onInsert((CasServer) entity);

        } else if (entity instanceof Channel) {
            getChannelInterceptor().onInsert((Channel) entity);

        } else if (entity instanceof ChannelTag) {
            getChannelTagInterceptor().onInsert((ChannelTag) entity);

        } else if (entity instanceof ConfigItem) {
            getConfigItemInterceptor().onInsert((ConfigItem) entity);

        } else if (entity instanceof Device) {
            getDeviceInterceptor().onInsert((Device) entity);

        } else if (entity instanceof DeviceSubscription) {
            getDeviceSubscriptionInterceptor().onInsert((DeviceSubscription) entity);

        } else if (entity instanceof DvrServer) {
            getDvrServerInterceptor().onInsert((DvrServer) entity);

        } else if (entity instanceof FavoriteGroup) {
            getFavoriteGroupInterceptor().onInsert((FavoriteGroup) entity);

        } else if (entity instanceof MediaTypeSelectionRule) {
            getMediaTypeSelectionRuleInterceptor().onInsert((MediaTypeSelectionRule) entity);

        } else if (entity instanceof Provider) {
            getProviderInterceptor().onInsert((Provider) entity);

        } else if (entity instanceof Image) {
            getImageInterceptor().onInsert((Image) entity);

        } else if (entity instanceof ProviderDomain) {
            getProviderDomainInterceptor().onInsert((ProviderDomain) entity);

        } else if (entity instanceof ProviderNetwork) {
            getProviderNetworkInterceptor().onInsert((ProviderNetwork) entity);

        } else if (entity instanceof ProviderFreeChannel) {
            getProviderFreeChannelInterceptor().onInsert((ProviderFreeChannel) entity);

        } else if (entity instanceof Tarif) {
            getTarifInterceptor().onInsert((Tarif) entity);

        } else if (entity instanceof VodContent) {
            getVodContentInterceptor().onInsert((VodContent) entity);

        } else if (entity instanceof VodContentGroup) {
            getVodContentGroupInterceptor().onInsert((VodContentGroup) entity);
        }

        // Handlers' onInsert returns nothing, so the only value that reaches Hibernate is the
        // superclass one taken before dispatch.
        return result;
    }

    /**
     * Called at flush for an entity Hibernate has found changed. currentState and previousState
     * are index-aligned with propertyNames, so a handler can compare currentState[2] with
     * previousState[2] to see how the property named propertyNames[2] changed. All three arrays
     * are passed on as given, while id and types are not forwarded.
     */
    @Override
    public boolean onFlushDirty (Object entity, Serializable id, Object[] currentState, Object[] previousState, String[] propertyNames, Type[] types) {

        // As in onSave, the returned value is EmptyInterceptor's own, and no handler can change
        // it.
        final boolean result = super.onFlushDirty(entity, id, currentState, previousState, propertyNames, types);
        // Same type order as onSave and onDelete. Keeping the three chains in step means each
        // model type reaches the same handler for every kind of change.
        if (entity instanceof Account) {
            getAccountInterceptor().onFlushDirty((Account) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof AgeGroup) {
            getAgeGroupInterceptor().onFlushDirty((AgeGroup) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof AccountSubscription) {
            getAccountSubscriptionInterceptor().onFlushDirty((AccountSubscription) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof CasConfig) {
            getCasConfigInterceptor().onFlushDirty((CasConfig) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof CasServer) {
            getCasServerInterceptor().onFlushDirty((CasServer) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof Channel) {
            getChannelInterceptor().onFlushDirty((Channel) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof ChannelTag) {
            getChannelTagInterceptor().onFlushDirty((ChannelTag) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof ConfigItem) {
            getConfigItemInterceptor().onFlushDirty((ConfigItem) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof Device) {
            getDeviceInterceptor().onFlushDirty((Device) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof DeviceSubscription) {
            getDeviceSubscriptionInterceptor().onFlushDirty((DeviceSubscription) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof DvrServer) {
            getDvrServerInterceptor().onFlushDirty((DvrServer) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof FavoriteGroup) {
            getFavoriteGroupInterceptor().onFlushDirty((FavoriteGroup) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof MediaTypeSelectionRule) {
            getMediaTypeSelectionRuleInterceptor().onFlushDirty((MediaTypeSelectionRule) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof Provider) {
            getProviderInterceptor().onFlushDirty((Provider) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof Image) {
            getImageInterceptor().onFlushDirty((Image) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof ProviderDomain) {
            getProviderDomainInterceptor().onFlushDirty((ProviderDomain) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof ProviderNetwork) {
            getProviderNetworkInterceptor().onFlushDirty((ProviderNetwork) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof ProviderFreeChannel) {
            getProviderFreeChannelInterceptor().onFlushDirty((ProviderFreeChannel) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof Tarif) {
            getTarifInterceptor().onFlushDirty((Tarif) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof VodContent) {
            getVodContentInterceptor().onFlushDirty((VodContent) entity, currentState, previousState, propertyNames);

        } else if (entity instanceof VodContentGroup) {
            getVodContentGroupInterceptor().onFlushDirty((VodContentGroup) entity, currentState, previousState, propertyNames);
        }

        // An exception thrown by a handler propagates out of this method before the return is
        // reached, into Hibernate's flush.
        return result;
    }

    /**
     * Called before an entity is deleted. The callback returns nothing, so handlers act only
     * through side effects, and they receive just the entity, not the state arrays.
     */
    @Override
    public void onDelete(Object entity, Serializable id, Object[] state, String[] propertyNames, Type[] types) {

        // The superclass hook runs first here too, matching the order used in the other two
        // callbacks.
        super.onDelete(entity, id, state, propertyNames, types);
        if (entity instanceof Account) {
            getAccountInterceptor().onDelete((Account) entity);

        } else if (entity instanceof AgeGroup) {
            getAgeGroupInterceptor().onDelete((AgeGroup) entity);

        } else if (entity instanceof AccountSubscription) {
            getAccountSubscriptionInterceptor().onDelete((AccountSubscription) entity);

        } else if (entity instanceof CasConfig) {
            getCasConfigInterceptor().onDelete((CasConfig) entity);

        } else if (entity instanceof CasServer) {
            getCasServerInterceptor().onDelete((CasServer) entity);

        } else if (entity instanceof Channel) {
            getChannelInterceptor().onDelete((Channel) entity);

        } else if (entity instanceof ChannelTag) {
            getChannelTagInterceptor().onDelete((ChannelTag) entity);

        } else if (entity instanceof ConfigItem) {
            getConfigItemInterceptor().onDelete((ConfigItem) entity);

        } else if (entity instanceof Device) {
            getDeviceInterceptor().onDelete((Device) entity);

        } else if (entity instanceof DeviceSubscription) {
            getDeviceSubscriptionInterceptor().onDelete((DeviceSubscription) entity);

        } else if (entity instanceof DvrServer) {
            getDvrServerInterceptor().onDelete((DvrServer) entity);

        } else if (entity instanceof FavoriteGroup) {
            getFavoriteGroupInterceptor().onDelete((FavoriteGroup) entity);

        } else if (entity instanceof MediaTypeSelectionRule) {
            getMediaTypeSelectionRuleInterceptor().onDelete((MediaTypeSelectionRule) entity);

        } else if (entity instanceof Provider) {
            getProviderInterceptor().onDelete((Provider) entity);

        } else if (entity instanceof Image) {
            getImageInterceptor().onDelete((Image) entity);

        } else if (entity instanceof ProviderDomain) {
            getProviderDomainInterceptor().onDelete((ProviderDomain) entity);

        } else if (entity instanceof ProviderNetwork) {
            getProviderNetworkInterceptor().onDelete((ProviderNetwork) entity);

        } else if (entity instanceof ProviderFreeChannel) {
            getProviderFreeChannelInterceptor().onDelete((ProviderFreeChannel) entity);

        } else if (entity instanceof Tarif) {
            getTarifInterceptor().onDelete((Tarif) entity);

        } else if (entity instanceof VodContent) {
            getVodContentInterceptor().onDelete((VodContent) entity);

        } else if (entity instanceof VodContentGroup) {
            // Last branch: a deleted entity of any type not tested above reaches no handler.
            getVodContentGroupInterceptor().onDelete((VodContentGroup) entity);
        }
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<Account> getAccountInterceptor() {
        // Lazy lookup shared by every getter below. A non-null field is returned as is; otherwise
        // the handler class's static getInterceptor() is asked again and its answer, null
        // included, is stored. A null answer is not final, so the next call repeats the lookup.
        if (this.accountInterceptor == null) {
            this.accountInterceptor = AccountInterceptor.getInterceptor();
        }
        return this.accountInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<AgeGroup> getAgeGroupInterceptor() {
        if (this.ageGroupInterceptor == null) {
            this.ageGroupInterceptor = AgeGroupInterceptor.getInterceptor();
        }
        return this.ageGroupInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<AccountSubscription> getAccountSubscriptionInterceptor() {
        if (this.accountSubscriptionInterceptor == null) {
            this.accountSubscriptionInterceptor = AccountSubscriptionInterceptor.getInterceptor();
        }
        return this.accountSubscriptionInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<CasConfig> getCasConfigInterceptor() {
        // The only place casConfigInterceptor is ever assigned, since it has no field initializer
        // and the constructor does not set it.
        if (this.casConfigInterceptor == null) {
            this.casConfigInterceptor = CasConfigInterceptor.getInterceptor();
        }
        return this.casConfigInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<CasServer> getCasServerInterceptor() {
        if (this.casServerInterceptor == null) {
            this.casServerInterceptor = CasServerInterceptor.getInterceptor();
        }
        return this.casServerInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<Channel> getChannelInterceptor() {
        if (this.channelInterceptor == null) {
            this.channelInterceptor = ChannelInterceptor.getInterceptor();
        }
        return this.channelInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<ChannelTag> getChannelTagInterceptor() {
        if (this.channelTagInterceptor == null) {
            this.channelTagInterceptor = ChannelTagInterceptor.getInterceptor();
        }
        return this.channelTagInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<ConfigItem> getConfigItemInterceptor() {
        if (this.configItemInterceptor == null) {
            this.configItemInterceptor = ConfigItemInterceptor.getInterceptor();
        }
        return this.configItemInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<Device> getDeviceInterceptor() {
        if (this.deviceInterceptor == null) {
            this.deviceInterceptor = DeviceInterceptor.getInterceptor();
        }
        return this.deviceInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<DeviceSubscription> getDeviceSubscriptionInterceptor() {
        if (this.deviceSubscriptionInterceptor == null) {
            this.deviceSubscriptionInterceptor = DeviceSubscriptionInterceptor.getInterceptor();
        }
        return this.deviceSubscriptionInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<DvrServer> getDvrServerInterceptor() {
        if (this.dvrServerInterceptor == null) {
            this.dvrServerInterceptor = DvrServerInterceptor.getInterceptor();
        }
        return this.dvrServerInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<FavoriteGroup> getFavoriteGroupInterceptor() {
        if (this.favoriteGroupInterceptor == null) {
            this.favoriteGroupInterceptor = FavoriteGroupInterceptor.getInterceptor();
        }
        return this.favoriteGroupInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<MediaTypeSelectionRule> getMediaTypeSelectionRuleInterceptor() {
        // MediaTypeSelectionRuleInterceptor.getInterceptor() returns the instance that bean stored
        // in its @PostConstruct method, so this stays null until the Spring container has built
        // and initialized that bean.
        if (this.mediaTypeSelectionRuleInterceptor == null) {
            this.mediaTypeSelectionRuleInterceptor = MediaTypeSelectionRuleInterceptor.getInterceptor();
        }
        return this.mediaTypeSelectionRuleInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<Provider> getProviderInterceptor() {
        if (this.providerInterceptor == null) {
            this.providerInterceptor = ProviderInterceptor.getInterceptor();
        }
        return this.providerInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<Image> getImageInterceptor() {
        if (this.imageInterceptor == null) {
            // ImageInterceptor.getInterceptor() likewise returns the static instance set in that
            // bean's @PostConstruct. The image handler's onDelete then relies on the event
            // publisher injected through its constructor.
            this.imageInterceptor = ImageInterceptor.getInterceptor();
        }
        return this.imageInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<ProviderFreeChannel> getProviderFreeChannelInterceptor() {
        // One of the four handlers first fetched from the constructor body rather than from a
        // field initializer; the lookup itself is unchanged.
        if (this.providerFreeChannelInterceptor == null) {
            this.providerFreeChannelInterceptor = ProviderFreeChannelInterceptor.getInterceptor();
        }
        return this.providerFreeChannelInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<ProviderDomain> getProviderDomainInterceptor() {
        if (this.providerDomainInterceptor == null) {
            this.providerDomainInterceptor = ProviderDomainInterceptor.getInterceptor();
        }
        return this.providerDomainInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<ProviderNetwork> getProviderNetworkInterceptor() {
        if (this.providerNetworkInterceptor == null) {
            this.providerNetworkInterceptor = ProviderNetworkInterceptor.getInterceptor();
        }
        return this.providerNetworkInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<Tarif> getTarifInterceptor() {
        if (this.tarifInterceptor == null) {
            this.tarifInterceptor = TarifInterceptor.getInterceptor();
        }
        return this.tarifInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<VodContent> getVodContentInterceptor() {
        if (this.vodContentInterceptor == null) {
            this.vodContentInterceptor = VodContentInterceptor.getInterceptor();
        }
        return this.vodContentInterceptor;
    }

    /**
     * Gives initialized interceptor.
     *
     * @return an interceptor
     */
    private BasicModelInterceptor<VodContentGroup> getVodContentGroupInterceptor() {
        // Last getter in the set. A new model type needs a field, a getter of this shape and one
        // branch in each of the three callbacks, or entities of that type reach no handler.
        if (this.vodContentGroupInterceptor == null) {
            this.vodContentGroupInterceptor = VodContentGroupInterceptor.getInterceptor();
        }
        return this.vodContentGroupInterceptor;
    }
}
