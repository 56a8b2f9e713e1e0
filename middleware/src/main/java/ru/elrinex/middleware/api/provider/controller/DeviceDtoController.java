/*
 * Provider API for devices under /api/provider/devices, built on the shared CRUD base class. list
 * gathers optional request filters into a query map and passes it, with paging and sort, to
 * findInRepository. The constructor registers "mac" to be replaced by "macAddress" in
 * fieldNameReplacement. beforeMappingAsNew fills in a missing provider on a new device from the
 * authenticated provider.
 */
package ru.elrinex.middleware.api.provider.controller;

import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.middleware.api.provider.AbstractDtoCrudController;
import ru.elrinex.middleware.api.provider.mapper.DeviceDtoMapper;
import ru.elrinex.middleware.api.providerapi.dto.DeviceDto;
import ru.elrinex.middleware.api.providerapi.resource.DeviceResource;
import ru.elrinex.middleware.api.providerapi.response.ListResponse;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.security.ProviderAuthenticationResolver;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping("/api/provider/devices")
public class DeviceDtoController extends AbstractDtoCrudController<Device, Integer, DeviceDto, DeviceDtoMapper, DeviceRepository> implements DeviceResource {

    private static Logger logger = LogManager.getLogger(DeviceDtoController.class);

    @Autowired
    public DeviceDtoController(DeviceDtoMapper mapper, DeviceRepository repository) {
        super(mapper, repository);
        // custom name replacement used in query parameters
        fieldNameReplacement.put("mac", "macAddress");
    }

    @ApiOperation("List of devices")
    @RequestMapping(value = {"/", ""}, method = RequestMethod.GET)
    public ListResponse<DeviceDto> list(@RequestParam(name = "start", required = false) Long start,
                                        @RequestParam(name = "limit", required = false) Integer limit,
                                        @RequestParam(name = "sort", required = false) List<String> sort,
                                        @RequestParam(name = "account", required = false) Integer account,
                                        @RequestParam(name = "device_type", required = false) Integer device_type,
                                        @RequestParam(name = "unique_id", required = false) String uniqueId,
                                        @RequestParam(name = "remote_custom_field", required = false) String remoteCustomField,
                                        @RequestParam(name = "provider", required = false) Integer provider,
                                        @ApiIgnore @RequestParam(name = "include", required = false) List<String> include,
                                        @RequestParam(name = "quick_search", required = false) String quickSearch) {
        // The keys are the request parameter names as sent, such as unique_id and
        // remote_custom_field. A provider filter from the client is passed on as it stands.
        Map<String, Object> queryParameters = new HashMap<>();
        putQueryParameter("account", account, queryParameters);
        putQueryParameter("device_type", device_type, queryParameters);
        putQueryParameter("provider", provider, queryParameters);
        putQueryParameter("unique_id", uniqueId, queryParameters);
        putQueryParameter("remote_custom_field", remoteCustomField, queryParameters);
        putQueryParameter("quick_search", quickSearch, queryParameters);
        putQueryParameter("include", include, queryParameters);
        return findInRepository(queryParameters, start, limit, sort);
    }

    @Override
    protected void beforeMappingAsNew(DeviceDto entityDto) {
        // A provider sent by the client is kept. Unlike accounts, a request with neither an
        // authenticated provider nor a provider in the DTO is not rejected here, and the DTO keeps
        // a null provider.
        Provider accountProvider = ProviderAuthenticationResolver.getProvider();
        if (accountProvider != null && entityDto.provider == null) {
            entityDto.provider = accountProvider.getId();
        }
    }
}
