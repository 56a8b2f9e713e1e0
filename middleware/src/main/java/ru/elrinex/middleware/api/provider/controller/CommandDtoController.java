/*
 * Provider API for commands under /api/provider/commands. It supports listing, reading a single
 * command and sending new commands to devices, while direct save, update and delete throw
 * UnsupportedOperationException. sendCommands builds Command objects from the request body through
 * commandFactory and resolves target devices. It then checks that each target belongs to the
 * authenticated provider and hands commands and devices to outgoingMessagingFacade. Whenever
 * ProviderAuthenticationResolver returns a provider, list and get confine results to that
 * provider's devices. When it returns null, no provider restriction is added.
 */
package ru.elrinex.middleware.api.provider.controller;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.QueryParam;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.middleware.api.provider.AbstractDtoCrudController;
import ru.elrinex.middleware.api.provider.exception.ProviderApiNotFoundException;
import ru.elrinex.middleware.api.provider.exception.ProviderApiRequestForbiddenException;
import ru.elrinex.middleware.api.provider.mapper.command.CommandDtoMapper;
import ru.elrinex.middleware.api.provider.mapper.config.CommandFactory;
import ru.elrinex.middleware.api.providerapi.dto.CommandDto;
import ru.elrinex.middleware.api.providerapi.dto.CommandListDto;
import ru.elrinex.middleware.api.providerapi.dto.EntityDto;
import ru.elrinex.middleware.api.providerapi.resource.CommandResource;
import ru.elrinex.middleware.api.providerapi.response.ListResponse;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.command.Command;
import ru.elrinex.middleware.repository.CommandRepository;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.security.ProviderAuthenticationResolver;
import ru.elrinex.middleware.services.command.MessagingFacade;
import ru.elrinex.middleware.services.device.DeviceManagementService;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping("/api/provider/commands")
public class CommandDtoController extends AbstractDtoCrudController<Command, Integer, CommandDto, CommandDtoMapper, CommandRepository> implements CommandResource {

    /**
     * Used only by validateDevice to log an unknown device id.
     */
    private static Logger logger = LogManager.getLogger(CommandDtoController.class);

    private MessagingFacade outgoingMessagingFacade;
    private DeviceManagementService deviceManagementService;

    /**
     * Turns each command entry of a send request into a Command.
     */
    private final CommandFactory commandFactory;

    /**
     * Used only to look up the device named in a list filter.
     */
    private final DeviceRepository deviceRepository;

    @Autowired
    public CommandDtoController(
            CommandDtoMapper mapper,
            CommandRepository commandRepository,
            DeviceManagementService deviceManagementService,
            MessagingFacade outgoingMessagingFacade,
            CommandFactory commandFactory,
            DeviceRepository deviceRepository
    ) {
        super(mapper, commandRepository);
        this.outgoingMessagingFacade = outgoingMessagingFacade;
        this.deviceManagementService = deviceManagementService;
        this.commandFactory = commandFactory;
        this.deviceRepository = deviceRepository;
    }

    @ApiIgnore
    @Override
    public CommandDto save(CommandDto entity) {
        throw new UnsupportedOperationException("Direct save is not supported. Use '/create_message_commands' and other more specific commands.");
    }

    @ApiIgnore
    @Override
    public CommandDto update(@PathVariable Integer id, CommandDto entity) {
        throw new UnsupportedOperationException("Commands may not be updated using Provider API.");
    }

    @ApiIgnore
    @Override
    public EntityDto<Integer> delete(@PathVariable Integer id) {
        throw new UnsupportedOperationException("Commands may not be deleted using Provider API.");
    }

    @ApiOperation("List of commands")
    @RequestMapping(value = {"/", ""}, method = RequestMethod.GET)
    public ListResponse<CommandDto> list(@RequestParam(name = "start", required = false) Long start,
                                         @RequestParam(name = "limit", required = false) Integer limit,
                                         @RequestParam(name = "sort", required = false) List<String> sort,
                                         @RequestParam(name = "device", required = false) Integer device,
                                         @RequestParam(name = "quick_search", required = false) String quickSearch,
                                         @ApiIgnore @RequestParam(name = "include", required = false) List<String> include) {
        Map<String, Object> queryParameters = new HashMap<>();
        putQueryParameter("device", device, queryParameters);
        putQueryParameter("quick_search", quickSearch, queryParameters);
        putQueryParameter("include", include, queryParameters);
        // With an authenticated provider, a device filter is validated for ownership. Without a
        // device filter, a device.provider.id filter is added, so only that provider's commands
        // are listed. Without a provider, only the client's own filters apply.
        Provider provider = ProviderAuthenticationResolver.getProvider();
        if (provider != null) {
            if (device != null) {
                // validateDevice throws on any failure, so reaching findInRepository means the
                // device was accepted.
                validateDevice(device);
            } else {
                putQueryParameter("device.provider.id", provider.getId(), queryParameters);
            }
        }
        return findInRepository(queryParameters, start, limit, sort);
    }

    /**
     * The recipient path segment must match \w+, meaning letters, digits or underscore only.
     */
    @RequestMapping(path = "send/{recipient:\\w+}", method = RequestMethod.POST)
    public Boolean sendCommands(@PathVariable("recipient") String recipientType,
                                @QueryParam("broadcast") Boolean broadcast,
                                @RequestBody CommandListDto commandsList) {
        // All commands are built before any device lookup, so a failure in the factory aborts the
        // request before anything is sent.
        List<Command> commands = commandsList.getCommands().stream()
                .map(commandFactory::create)
                .collect(Collectors.toList());

        List<Integer> ids = commandsList.getIds();
        Provider provider = ProviderAuthenticationResolver.getProvider();
        List<Device> devices;
        // broadcast may be absent in the request, then commands go to the given recipients
        if (Boolean.TRUE.equals(broadcast)) {
            if (provider != null) {
                devices = deviceManagementService.getAllDevicesByProvider(provider);
            } else {
                devices = new ArrayList<>();
            }
        } else {
            devices = deviceManagementService.getDevicesByRecipientType(recipientType, ids);
            // A null device list skips the ownership check, and null entries are skipped one by
            // one.
            if (provider != null && devices != null) {
                for (Device device : devices) {
                    // A single device owned by another provider, or by no provider, rejects the
                    // whole request, since provider.equals(null) is false.
                    if (device != null && !provider.equals(device.getProvider())) {
                        throw new ProviderApiRequestForbiddenException("Device given is not allowed to use because of authorization limitations.");
                    }
                }
            }
        }

        // The result is whatever the messaging facade reports for sending these commands to these
        // devices.
        return outgoingMessagingFacade.send(commands, devices);
    }

    @Override
    @RequestMapping(path = "/{id:\\d+}", method = RequestMethod.GET)
    public CommandDto get(@PathVariable Integer id) {
        // The command is loaded and checked here rather than through super.get, because ownership
        // is decided by the command's device.
        Command command = lookupEntity(id);
        Provider provider = ProviderAuthenticationResolver.getProvider();
        if (provider != null) {
            Device device = command.getDevice();
            // A command with no device is returned to any provider. A device that has no provider
            // fails the check, just like one owned by another provider.
            if (device != null) {
                if (!provider.equals(device.getProvider())) {
                    throw new ProviderApiRequestForbiddenException("Command's device is not allowed because of authorization limitations.");
                }
            }
        }
        return mapper.to(command);
    }

    private void validateDevice(Integer deviceId) {
        // An unknown id yields not found, and a device without a provider yields forbidden.
        // Otherwise checkProviderAllowed decides, based on the device's provider id.
        Optional<Device> device = deviceRepository.findById(deviceId);
        if (!device.isPresent()) {
            logger.error("Entity with not found, ID: {}, class: {}.", deviceId, Device.class.getName());
            throw new ProviderApiNotFoundException("Entity with not found, ID: " + deviceId + " class: " + Device.class.getName());
        }

        Provider provider = device.get().getProvider();
        if (provider == null) {
            throw new ProviderApiRequestForbiddenException("Device given is not allowed to use because of authorization limitations.");
        }
        checkProviderAllowed(provider.getId());
    }
}
