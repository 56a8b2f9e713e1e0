/*
 * Admin CRUD endpoints for VncSessionHistory records through AbstractCrudController, plus a query
 * for the VNC ports now in use. activePorts takes the port bounds from ConfigurationService and
 * asks VncDeviceSocketService about each port in turn.
 */
package ru.elrinex.middleware.api.admin.controller;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.VncSessionHistoryResource;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.VncSessionHistory;
import ru.elrinex.middleware.repository.VncSessionHistoryRepository;
import ru.elrinex.middleware.services.vnc.VncDeviceSocketService;

@RestController
@RequestMapping(value = VncSessionHistoryResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class VncSessionHistoryController extends AbstractCrudController<VncSessionHistory, Integer, VncSessionHistoryRepository> implements VncSessionHistoryResource {

    private final ConfigurationService configurationService;
    private final VncDeviceSocketService vncDeviceSocketService;

    @Autowired
    public VncSessionHistoryController(VncSessionHistoryRepository repository,
                                       ConfigurationService configurationService,
                                       VncDeviceSocketService vncDeviceSocketService) {
        super(repository);
        this.configurationService = configurationService;
        this.vncDeviceSocketService = vncDeviceSocketService;
    }

    /**
     * The ports of the configured VNC range that have an open device socket.
     */
    @Override
    @RequestMapping(path = ACTIVE_PORTS, method = RequestMethod.GET)
    public List<Integer> activePorts() {
        // rangeClosed includes both bounds: with min 100 and max 102, ports 100, 101 and 102 are
        // each checked once, in ascending order; if min exceeds max the stream is empty and an
        // empty list comes back. The bounds are read again on every call, so a configuration
        // change applies to the next request.
        return IntStream.rangeClosed(configurationService.getMinVncPort(), configurationService.getMaxVncPort())
                .filter(vncDeviceSocketService::containsActiveSocket)
                .boxed().collect(Collectors.toList());
    }
}
