/*
 * Serves device types under /api/provider/device_types on top of AbstractDtoCrudController, which
 * receives the mapper and repository and does the generic lookup, paging and sorting. The list
 * endpoint gathers its optional filters into a parameter map and hands them to findInRepository.
 * Creation goes through an overridden beforeCreate that normalises the name and rejects
 * duplicates, and only then runs the base create hook.
 */
package ru.elrinex.middleware.api.provider.controller;

import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.middleware.api.provider.AbstractDtoCrudController;
import ru.elrinex.middleware.api.provider.exception.ProviderApiRequestForbiddenException;
import ru.elrinex.middleware.api.provider.mapper.DeviceTypeDtoMapper;
import ru.elrinex.middleware.api.providerapi.dto.DeviceTypeDto;
import ru.elrinex.middleware.api.providerapi.resource.DeviceTypeResource;
import ru.elrinex.middleware.api.providerapi.response.ListResponse;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.repository.DeviceTypeRepository;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping(path = {"/api/provider/device_types"})
public class DeviceTypeDtoController extends AbstractDtoCrudController<DeviceType, Integer, DeviceTypeDto, DeviceTypeDtoMapper, DeviceTypeRepository>
  implements DeviceTypeResource
{
  @Autowired
  public DeviceTypeDtoController(DeviceTypeDtoMapper mapper, DeviceTypeRepository repository) {
    super(mapper, repository);
  }

  @ApiOperation("List of device types")
  @RequestMapping(value = {"/", ""}, method = RequestMethod.GET)
  public ListResponse<DeviceTypeDto> list(
    @RequestParam(name = "start", required = false) Long offset,
    @RequestParam(name = "limit", required = false) Integer limit,
    @RequestParam(name = "sort", required = false) List<String> sort,
    @RequestParam(name = "quick_search", required = false) String quickSearch,
    @ApiIgnore @RequestParam(name = "include", required = false) List<String> include)
  {
    // Named filters go into this map, while paging and sort are passed to findInRepository as
    // separate arguments.
    Map<String, Object> extraParameters = new HashMap<>();
    putQueryParameter("quick_search", quickSearch, extraParameters);
    putQueryParameter("include", include, extraParameters);
    return findInRepository(extraParameters, offset, limit, sort);
  }

  @Override
  protected void beforeCreate(DeviceType deviceType) {
    // A null entity or an empty name skips both normalisation and the uniqueness check, and goes
    // straight to the base hook.
    if (deviceType != null) {
      String deviceTypeName = deviceType.getDeviceType();
      if (StringUtils.isNotEmpty(deviceTypeName)) {
        // Device type names are stored trimmed and lower-cased and must be unique
        String actualDeviceTypeName = deviceTypeName.trim().toLowerCase();
        // The count uses the normalised value, so an existing "tv" blocks a new "  TV ". The
        // exception is thrown before setDeviceType, so a rejected entity keeps its original name.
        if (repository.countByDeviceType(actualDeviceTypeName).intValue() > 0) {
          throw new ProviderApiRequestForbiddenException("Error: existing device type.");
        }
        deviceType.setDeviceType(actualDeviceTypeName);
      }
    }
    // The base hook runs only after the duplicate check has passed.
    super.beforeCreate(deviceType);
  }
}
