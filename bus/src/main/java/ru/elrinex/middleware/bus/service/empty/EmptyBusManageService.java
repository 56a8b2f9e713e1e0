/*
 * Takes BusManageService's place when the bus profile is off; both start methods do nothing, since
 * the listener containers are not registered then.
 */
package ru.elrinex.middleware.bus.service.empty;

import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.bus.api.BusManageService;

@Profile("!bus")
@Service
public class EmptyBusManageService implements BusManageService {

    @Override
    public void startNotifyListener() {

    }

    @Override
    public void startDataListener() {

    }
}
