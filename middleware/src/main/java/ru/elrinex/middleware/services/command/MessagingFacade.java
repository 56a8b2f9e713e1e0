/*
 * Delivers commands to devices. It stores a copy of each command for its device, queues a
 * reference in CommandProcessor and, when the device has a web socket login, pushes its due
 * commands over STOMP. Polling devices get the same queue through sendCommandsByRequest, which
 * reloads stored undelivered commands when no queue exists yet. Both paths use load, which turns
 * cached refs into stored commands whose readed is still unset, and markDelivered, which stamps
 * readed and saves. The repository holds the commands; the queue holds only their ids.
 */
package ru.elrinex.middleware.services.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.messaging.MessagingException;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.api.tvipapi.mapper.CommonMapper;
import ru.elrinex.middleware.api.tvipapi.response.TvipApiSuccessResponseContainer;
import ru.elrinex.middleware.dto.cached.CommandCachedDto;
import ru.elrinex.middleware.dto.message.GetMessagesResponseDto;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.command.Command;
import ru.elrinex.middleware.model.command.StartVncReverseCommand;
import ru.elrinex.middleware.repository.CommandRepository;
import ru.elrinex.middleware.services.cleanup.CommandCleanupService;
import ru.elrinex.middleware.services.device.RemoteDeviceService;
import ru.elrinex.middleware.services.device.RemoteDeviceStateResolver;
import ru.elrinex.middleware.services.device.WebSocketService;
import ru.elrinex.middleware.services.vnc.VncSessionService;
import ru.elrinex.middleware.util.CommandFactory;
import ru.elrinex.middleware.util.DateProvider;

/**
 * Hands commands to devices. Each command is stored for its device and queued in CommandProcessor;
 * a device connected by web socket gets its due commands pushed at once to the user destination
 * /ws/tvipapi/json/messages.json (the same body as GET /json/messages.json), the others fetch them
 * by long polling. A command counts as delivered (readed) once it was pushed or polled.
 */
@Service
public class MessagingFacade {

    private static final Logger logger = LogManager.getLogger(MessagingFacade.class);

    public static final String WEB_SOCKET_DESTINATION = "/ws/tvipapi/json/messages.json";

    private final CommandProcessor commandProcessor;
    private final CommandRepository commandRepository;
    private final CommandCleanupService commandCleanupService;
    private final RemoteDeviceStateResolver remoteDeviceStateResolver;
    private final RemoteDeviceService remoteDeviceService;
    private final WebSocketService webSocketService;
    private final SimpMessagingTemplate simpMessagingTemplate;
    private final CommonMapper commonMapper;
    private final DateProvider dateProvider;
    private final VncSessionService vncSessionService;

    @Autowired
    public MessagingFacade(CommandProcessor commandProcessor,
                           CommandRepository commandRepository,
                           CommandCleanupService commandCleanupService,
                           RemoteDeviceStateResolver remoteDeviceStateResolver,
                           RemoteDeviceService remoteDeviceService,
                           WebSocketService webSocketService,
                           SimpMessagingTemplate simpMessagingTemplate,
                           CommonMapper commonMapper,
                           DateProvider dateProvider,
                           VncSessionService vncSessionService) {
        this.commandProcessor = commandProcessor;
        this.commandRepository = commandRepository;
        this.commandCleanupService = commandCleanupService;
        this.remoteDeviceStateResolver = remoteDeviceStateResolver;
        this.remoteDeviceService = remoteDeviceService;
        this.webSocketService = webSocketService;
        this.simpMessagingTemplate = simpMessagingTemplate;
        this.commonMapper = commonMapper;
        this.dateProvider = dateProvider;
        this.vncSessionService = vncSessionService;
    }

    /**
     * Every command to every device. True if at least one of them was queued or pushed.
     */
    public boolean send(List<Command> commands, List<Device> devices) {
        boolean result = false;
        // Null lists end with false before anything is stored.
        if (commands == null || devices == null) {
            return false;
        }
        for (Device device : devices) {
            for (Command command : commands) {
                // The |= keeps going after a failure, so every pair is tried: 2 devices and 3
                // commands make 6 calls.
                result |= send(command, device);
            }
        }
        return result;
    }

    public boolean send(Command command, List<Device> devices) {
        return send(Collections.singletonList(command), devices);
    }

    /**
     * Stores a copy of the command for the device and queues it. False when the device has no
     * unique id, or when the command could neither be queued nor pushed (StartVncReverse only
     * goes by web socket). A StartVncReverse command first gets its own remote screen session,
     * which is finished again when the command does not go out.
     */
    public boolean send(Command command, Device device) {
        // Without a unique id the device can be neither queued nor addressed, so nothing is
        // stored.
        if (device == null || device.getUniqueId() == null) {
            return false;
        }
        String uniqueId = device.getUniqueId();
        // The entity that gets saved and queued is this per-device copy, not the caller's command.
        Command deviceCommand = CommandFactory.copy(command, device);
        // The remote screen session is opened before anything is saved, so if opening fails
        // nothing is stored.
        if (deviceCommand instanceof StartVncReverseCommand
                && !vncSessionService.open((StartVncReverseCommand) deviceCommand, device)) {
            return false;
        }
        // Saving first gives the command the id that the queue ref carries and that load later
        // looks up.
        deviceCommand = commandRepository.save(deviceCommand);
        // When this is false the command exists only in the repository, and only a web socket push
        // can deliver it here.
        boolean queued = commandProcessor.addCommandToQueue(deviceCommand, uniqueId, true);
        if (queued) {
            // the queue may have set the post time and the time to live
            deviceCommand = commandRepository.save(deviceCommand);
        }
        logger.debug("{} for {} queued: {}", deviceCommand, uniqueId, queued);

        // The login is looked up only when web sockets are allowed; null means the device polls.
        String wsLogin = remoteDeviceStateResolver.isWebSocketAllowed(uniqueId)
                ? webSocketService.getWsLoginByDevice(uniqueId) : null;
        boolean sent = queued;
        if (wsLogin != null) {
            // When the command was queued, the whole due queue is pushed, so earlier queued
            // commands go along. Otherwise, as for a StartVncReverse command, only this one is
            // pushed.
            List<Command> commands = queued
                    ? load(commandProcessor.retrieveCommandsQueue(uniqueId))
                    : Collections.singletonList(deviceCommand);
            // A failed push still counts as sent when the command is queued, because the device
            // will poll for it.
            sent = push(device, wsLogin, commands) || queued;
        }
        // Only this unsent case finishes the session opened above, so no session stays open for a
        // command that never goes out.
        if (!sent && deviceCommand instanceof StartVncReverseCommand) {
            vncSessionService.finish(((StartVncReverseCommand) deviceCommand).getPort());
        }
        return sent;
    }

    /**
     * The device's due commands for a long-poll request, marked delivered. On the device's first
     * request since start its stored undelivered commands are queued again, after outdated ones
     * are cleaned up.
     */
    public List<Command> sendCommandsByRequest(Device device) {
        String uniqueId = device.getUniqueId();
        // Outdated and already delivered rows are removed before reloading, so they are not queued
        // again.
        if (!commandProcessor.existsCommandQueue(uniqueId)) {
            Integer deviceId = device.getId();
            commandCleanupService.deleteOutdatedCommands(deviceId);
            commandCleanupService.deleteDeliveredCommands(deviceId);
            // An unset readed is what marks a command as undelivered.
            Specification<Command> undelivered = (root, query, cb) -> cb.and(
                    cb.equal(root.get("device").get("id"), deviceId),
                    cb.isNull(root.get("readed")));
            commandProcessor.addCommandsToQueue(commandRepository.findAll(undelivered), uniqueId);
        }
        // Because load filters on readed again, commands that were pushed in the meantime are not
        // returned twice.
        return markDelivered(load(commandProcessor.retrieveCommandsQueue(uniqueId)));
    }

    /**
     * The stored, still undelivered commands of the refs, by post time.
     */
    private List<Command> load(List<CommandCachedDto> commandRefs) {
        // An empty queue skips the repository call.
        if (commandRefs.isEmpty()) {
            return new ArrayList<>();
        }
        List<Integer> ids = commandRefs.stream().map(CommandCachedDto::getId).collect(Collectors.toList());
        // findAllById returns only ids that are still stored, and the filter drops commands
        // already delivered. Sorting puts commands without a post time before dated ones.
        return commandRepository.findAllById(ids).stream()
                .filter(command -> command.getReaded() == null)
                .sorted(Comparator.comparing(Command::getPostTime, Comparator.nullsFirst(Comparator.naturalOrder())))
                .collect(Collectors.toList());
    }

    private List<Command> markDelivered(List<Command> commands) {
        if (commands.isEmpty()) {
            return commands;
        }
        // All commands get the time at which markDelivered runs; saveAll returns the saved
        // entities.
        commands.forEach(command -> command.setReaded(dateProvider.getNow()));
        return commandRepository.saveAll(commands);
    }

    private boolean push(Device device, String wsLogin, List<Command> commands) {
        // An empty list counts as not pushed, so send falls back on whether the command was
        // queued.
        if (commands.isEmpty()) {
            return false;
        }
        // The body matches the polled response: the device's poll parameters plus the commands.
        GetMessagesResponseDto response = new GetMessagesResponseDto(
                commonMapper.mapPollParameters(remoteDeviceService.getPollParameters(device)),
                commonMapper.mapCommands(commands));
        try {
            simpMessagingTemplate.convertAndSendToUser(wsLogin, WEB_SOCKET_DESTINATION,
                    new TvipApiSuccessResponseContainer<>("messages", response));
        } catch (MessagingException e) {
            // not delivered: the device fetches them by polling instead
            logger.warn("Could not push {} to {}: {}", commands, device, e.getMessage());
            // The commands go back into the queue for a later poll; they stay undelivered because
            // markDelivered is not reached.
            commands.forEach(command -> commandProcessor.addCommandToQueue(command, device.getUniqueId(), false));
            return false;
        }
        // Commands are marked only after convertAndSendToUser returned without throwing.
        markDelivered(commands);
        logger.debug("Pushed {} to {}.", commands, device);
        return true;
    }
}
