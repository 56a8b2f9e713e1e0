/*
 * Base class for the device API controllers. The class-level mapping puts every subclass path
 * under Endpoint.ENDPOINT_PATH and names it Endpoint.ENDPOINT_NAME. The protected fields give
 * subclasses shared repositories, services and the CommonMapper through field injection.
 */
package ru.elrinex.middleware.api.tvipapi;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;

import ru.elrinex.middleware.api.tvipapi.mapper.CommonMapper;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.repository.AccountRepository;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.services.device.DeviceManagementService;
import ru.elrinex.middleware.services.device.RemoteDeviceService;
import ru.elrinex.tms.api.tvipapi.resource.Endpoint;

/**
 * Base of the device API controllers: their paths sit under /tvipapi, and the mapping name
 * "tvipapi" prefixes each method's name ("tvipapi#auth"), which TvipApiControllerAdvice strips to
 * label error answers. Subclasses get the shared services injected into these fields.
 */
@RequestMapping(name = Endpoint.ENDPOINT_NAME, value = Endpoint.ENDPOINT_PATH)
public abstract class AbstractTvipApiController {

    /**
     * These fields are filled after construction, so they are still null inside a subclass
     * constructor and may be used only from handler methods.
     */
    @Autowired
    protected RemoteDeviceService remoteDeviceService;

    @Autowired
    protected DeviceRepository deviceRepository;

    @Autowired
    protected AccountRepository accountRepository;

    @Autowired
    protected DeviceManagementService deviceManagementService;

    @Autowired
    protected ConfigurationService configurationService;

    @Autowired
    protected CommonMapper commonMapper;
}
