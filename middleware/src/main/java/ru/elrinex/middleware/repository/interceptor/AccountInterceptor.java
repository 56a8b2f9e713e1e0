/*
 * Turns entity lifecycle callbacks for accounts into application events: cache updates for linked
 * devices, audits of the enabled flag, CAS change notices and online notifications. Each callback
 * runs the base-class hook first. It then checks specific properties through hasChanged and
 * publishes the matching events through the injected ApplicationEventPublisher. Spring builds the
 * bean with the autowired constructor, and @PostConstruct stores it in a static field so package
 * code can reach it through getInterceptor. A change to provider aborts the flush with an
 * exception.
 */
package ru.elrinex.middleware.repository.interceptor;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.account.AccountAuditOnEnableChanged;
import ru.elrinex.middleware.event.allowedRps.AllowedRpsSettingsChanged;
import ru.elrinex.middleware.event.cas.CasEventFactory;
import ru.elrinex.middleware.event.device.DeviceDetachedFromAccount;
import ru.elrinex.middleware.event.device.NotifyOnline;
import ru.elrinex.middleware.event.device.UpdateCacheOnDeviceChanged;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.audit.AuditEvent;

@Component
public class AccountInterceptor extends BasicModelInterceptor<Account>
{

    private static final Logger logger = LogManager.getLogger( AccountInterceptor.class );

    /**
     * Null until setInterceptor runs, and after that it holds whichever instance ran
     * setInterceptor last.
     */
    private static AccountInterceptor interceptor;

    private ApplicationEventPublisher eventPublisher;

    private CasEventFactory casEventFactory;

    /**
     * Registers property names in the inherited eventProperties collection. The autowired
     * constructor calls this one first, so both ways of building the object share the same list.
     * An instance built only through this constructor has no publisher or factory.
     */
    public AccountInterceptor()
    {
        eventProperties.add( "contractInfo" );
        eventProperties.add( "deviceCountLimit" );
        eventProperties.add( "enabled" );
        eventProperties.add( "login" );
        eventProperties.add( "mainAddress" );
        eventProperties.add( "password" );
    }

    @Autowired
    public AccountInterceptor( ApplicationEventPublisher eventPublisher, CasEventFactory casEventFactory )
    {
        this();
        this.eventPublisher = eventPublisher;
        this.casEventFactory = casEventFactory;
    }

    @PostConstruct
    @Override
    public void setInterceptor()
    {
        interceptor = this;
    }

    static AccountInterceptor getInterceptor()
    {
        return interceptor;
    }

    /**
     * Publishes a device-cache update that carries only the ids of the devices attached at insert,
     * with no previous list. It then publishes an INSERT audit of the initial enabled flag.
     * getDevices must return a non-null collection.
     */
    @Override
    public void onInsert( Account entity )
    {
        super.onInsert( entity );

        SourceEntity sourceEntity = SourceEntityFactory.sourceOf( entity );

        List<Integer> currentDeviceIds = entity.getDevices().stream()
                .map( Device::getId )
                .collect( Collectors.toList() );

        eventPublisher.publishEvent( new UpdateCacheOnDeviceChanged( sourceEntity, currentDeviceIds ) );
        eventPublisher.publishEvent( new AccountAuditOnEnableChanged( sourceEntity, AuditEvent.INSERT, entity.isEnabled() ));
    }

    /**
     * The checks run in a fixed order and do not depend on each other, so one flush can publish
     * several events. For example, if enabled and devices both change, two CAS notices go out.
     * Because the provider check comes after the first four checks, their events have already been
     * published when it throws.
     */
    @Override
    public void onFlushDirty( Account entity, Object[] currentState,
                              Object[] previousState, String[] propertyNames )
    {
        super.onFlushDirty( entity, currentState, previousState, propertyNames );

        // Uses the overload without a property name, so the base class decides what counts as a
        // substantial change.
        if ( hasChanged( entity, currentState, previousState, propertyNames ) )
        {
            logger.debug( "{} was changed substantially.", entity );
            eventPublisher.publishEvent( new NotifyOnline( SourceEntityFactory.sourceOf( entity ) ) );
        }

        if ( hasChanged( entity, currentState, previousState, propertyNames, "enabled" ) )
        {
            logger.debug( "Enabled property of {} has been changed.", entity );
            notifyUserChanged( entity );
            eventPublisher.publishEvent( new AccountAuditOnEnableChanged(
                    SourceEntityFactory.sourceOf( entity ),
                    AuditEvent.UPDATE,
                    entity.isEnabled()
                    ) );
        }

        final String devicesPropertyName = "devices";
        if ( hasChanged( entity, currentState, previousState, propertyNames, devicesPropertyName ) )
        {
            logger.debug( "List of devices for {} has been changed.", entity );
            notifyUserChanged( entity );

            Object previousDevicesList = getPropertyValue(
                    devicesPropertyName, previousState, propertyNames, entity.getClass() );
            Object currentDevicesList = getPropertyValue(
                    devicesPropertyName, currentState, propertyNames, entity.getClass() );

            // Both snapshots must be Lists before they can be compared. If either is not, the CAS
            // notice above still goes out but no cache event does. Example: devices 3 and 5 before
            // and 5 and 7 after publish current [5, 7] and previous [3, 5].
            if ( previousDevicesList instanceof List && currentDevicesList instanceof List ) {
                List<Device> previousDevices = (List<Device>) previousDevicesList;
                List<Device> currentDevices = (List<Device>) currentDevicesList;

                List<Integer> previousDeviceIds = previousDevices.stream()
                        .map( Device::getId )
                        .collect( Collectors.toList() );

                List<Integer> currentDeviceIds = currentDevices.stream()
                        .map( Device::getId )
                        .collect( Collectors.toList() );

                eventPublisher.publishEvent( new UpdateCacheOnDeviceChanged(
                        SourceEntityFactory.sourceOf( entity ), currentDeviceIds, previousDeviceIds ) );
            }
        }

        if ( hasChanged( entity, currentState, previousState, propertyNames, "accountTags" ) )
        {
            logger.debug( "{} has been changed related to some tags.", entity );
            eventPublisher.publishEvent( new NotifyOnline( SourceEntityFactory.sourceOf( entity ) ) );
        }

        // A provider change is refused by throwing, and the exception propagates out of this flush
        // callback.
        if ( hasChanged( entity, currentState, previousState, propertyNames, "provider" ) )
        {
            logger.error( "{} was changed incorrectly.", entity );
            throw new RuntimeException( "Account cannot be changed in this way." );
        }

        if ( hasChanged( entity, currentState, previousState, propertyNames, "deviceCountLimit" ) )
        {
            logger.debug( "{} has been changed related to some tags.", entity );
            eventPublisher.publishEvent( new AllowedRpsSettingsChanged(
                    SourceEntityFactory.sourceOf( entity ) ) );
        }
    }

    /**
     * Publishes one detach event per attached device, then the CAS notice, then a DELETE audit
     * with the enabled flag the account held when deleted. An account with two devices therefore
     * yields four events.
     */
    @Override
    public void onDelete( Account entity )
    {
        super.onDelete( entity );
        entity.getDevices().forEach(device -> eventPublisher.publishEvent(
                new DeviceDetachedFromAccount( SourceEntityFactory.sourceOf( device ) ) ));
        notifyUserChanged( entity );
        eventPublisher.publishEvent( new AccountAuditOnEnableChanged(
                SourceEntityFactory.sourceOf( entity ),
                AuditEvent.DELETE,
                entity.isEnabled()
        ) );
    }

    /**
     * Passes the devices' unique ids, not their numeric ids, to the CAS factory together with the
     * account. It then publishes whatever event the factory builds.
     */
    private void notifyUserChanged( Account entity )
    {
        eventPublisher.publishEvent( casEventFactory.createOnEntityChanged(
                entity,
                entity.getDevices().stream()
                .map( Device::getUniqueId)
                .collect( Collectors.toList() ) ) );
    }
}
