/*
 * Turns lifecycle callbacks for account subscriptions into cache and scheduling events:
 * tariff-cache refreshes, online notices for the owning account, and date-based notifications tied
 * to start and stop. Inserting a subscription without a tariff is refused with an exception. Dates
 * for deletion and stop come from the injected DateProvider. The bean registers itself in a static
 * field on @PostConstruct so getInterceptor can return it.
 */
package ru.elrinex.middleware.repository.interceptor;

import java.util.Date;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.AccountSubscriptionDeleteEvent;
import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.channel.UpdateCacheOnTarifChanged;
import ru.elrinex.middleware.event.device.NotifyByDate;
import ru.elrinex.middleware.event.device.NotifyOnline;
import ru.elrinex.middleware.model.AccountSubscription;
import ru.elrinex.middleware.util.DateProvider;

@Component
public class AccountSubscriptionInterceptor extends BasicModelInterceptor<AccountSubscription>
{

    private static final Logger logger = LogManager.getLogger( AccountSubscriptionInterceptor.class );

    /**
     * Null until setInterceptor runs, and after that it holds the last instance to run it.
     */
    private static AccountSubscriptionInterceptor interceptor;

    private ApplicationEventPublisher eventPublisher;

    private DateProvider dateProvider;

    public AccountSubscriptionInterceptor() {}

    @Autowired
    public AccountSubscriptionInterceptor( ApplicationEventPublisher eventPublisher, DateProvider dateProvider )
    {
        this();
        this.eventPublisher = eventPublisher;
        this.dateProvider = dateProvider;
    }

    @PostConstruct
    @Override
    public void setInterceptor()
    {
        interceptor = this;
    }

    static AccountSubscriptionInterceptor getInterceptor()
    {
        return interceptor;
    }

    /**
     * The tariff check comes after super.onInsert but before any event, so a rejected insert
     * publishes nothing from this method.
     */
    @Override
    public void onInsert( AccountSubscription entity )
    {
        super.onInsert( entity );

        if ( entity.getTarif() == null ) {
            logger.error( "No tariff specified for {}.", entity );
            throw new RuntimeException( "No tariff specified for account subscription." );
        }

        // Order: tariff cache first, then a notice at the start date when start is set, then one
        // derived from the stop date when stop is set.
        eventPublisher.publishEvent( new UpdateCacheOnTarifChanged( SourceEntityFactory.sourceOf( entity ) ) );
        notifyAccountOnDate( entity, entity.getStart() );
        notifyOnStopDate( entity );
    }

    @Override
    public void onFlushDirty( AccountSubscription entity, Object[] currentState,
                              Object[] previousState, String[] propertyNames )
    {
        super.onFlushDirty( entity, currentState, previousState, propertyNames );

        // A tariff change also notifies the owning account as a whole, not just the subscription.
        if ( hasChanged( entity, currentState, previousState, propertyNames, "tarif" ) )
        {
            logger.debug( "{} tariff was changed.", entity );
            eventPublisher.publishEvent( new UpdateCacheOnTarifChanged( SourceEntityFactory.sourceOf( entity ) ) );
            eventPublisher.publishEvent( new NotifyOnline(
                    SourceEntityFactory.sourceOf( entity.getAccount() ) ) );
        }

        // Only the new start value is scheduled. If start became null, nothing is published for
        // it.
        if ( hasChanged( entity, currentState, previousState, propertyNames, "start" ) ) {
            notifyAccountOnDate( entity, entity.getStart() );
        }

        if ( hasChanged( entity, currentState, previousState, propertyNames, "stop" ) ) {
            notifyOnStopDate( entity );
        }
    }

    /**
     * Schedules a notice from dateProvider's current-time value rather than from any stored date.
     * It also sends the account id in the delete event, so getAccount must be non-null here.
     */
    @Override
    public void onDelete( AccountSubscription entity )
    {
        super.onDelete( entity );
        eventPublisher.publishEvent( new UpdateCacheOnTarifChanged( SourceEntityFactory.sourceOf( entity ) ) );
        notifyAccountOnDate( entity, dateProvider.getNowPlusMinute() );
        eventPublisher.publishEvent( new AccountSubscriptionDeleteEvent(
                entity.getAccount().getId(), dateProvider.getNowPlusMinute() ) );
    }

    /**
     * Skips a null stop. Otherwise the notice date is the one dateProvider derives from the stop
     * date, not the stop date itself.
     */
    private void notifyOnStopDate( AccountSubscription entity )
    {
        Date stopDate = entity.getStop();
        if (stopDate != null) { notifyAccountOnDate( entity, dateProvider.getDatetimePlusMinute( stopDate ) ); }
    }

    /**
     * Every scheduled notice passes through this null guard, so a null date publishes nothing.
     */
    private void notifyAccountOnDate( AccountSubscription entity, Date date )
    {
        if ( date != null ) {
            eventPublisher.publishEvent( new NotifyByDate(
                    SourceEntityFactory.sourceOf( entity ), date ) );
        }
    }
}
