/*
 * Deletes stale commands for one device in two passes: instant commands past a fifteen-minute
 * cutoff and delivered commands past a five-day cutoff. Each public method computes its cutoff
 * with DateProvider, asks CommandRepository for candidates, then passes them through a shared type
 * filter so that only six command types are removed. The class-level @Transactional makes each
 * public call run in a Spring transaction, so the lookup and the delete for one call share that
 * transaction.
 */
package ru.elrinex.middleware.services.cleanup;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import ru.elrinex.middleware.model.command.Command;
import ru.elrinex.middleware.model.command.RefreshChannelListCommand;
import ru.elrinex.middleware.model.command.ReloadCommand;
import ru.elrinex.middleware.model.command.RestartCommand;
import ru.elrinex.middleware.model.command.StartApplicationCommand;
import ru.elrinex.middleware.model.command.StartVncReverseCommand;
import ru.elrinex.middleware.model.command.SwitchToChannelCommand;
import ru.elrinex.middleware.repository.CommandRepository;
import ru.elrinex.middleware.util.DateProvider;

@Service
@Transactional
public class CommandCleanupService {
    private static final Logger logger = LogManager.getLogger(CommandCleanupService.class);
    private final CommandRepository commandRepository;
    private final DateProvider dateProvider;

    public CommandCleanupService(CommandRepository commandRepository, DateProvider dateProvider) {
        this.commandRepository = commandRepository;
        this.dateProvider = dateProvider;
    }

    public void deleteOutdatedCommands(Integer deviceId) {
        // The negative interval moves the cutoff into the past: at 12:00 it is 11:45. The
        // repository query decides how candidates compare to this cutoff.
        Date date = dateProvider.getDatetimeNowWithInterval(-15, ChronoUnit.MINUTES);
        List<Command> outdatedInstantCommands = commandRepository.findOutdatedInstantCommands(deviceId, date);
        deleteCommands(deviceId, outdatedInstantCommands);
    }

    public void deleteDeliveredCommands(Integer deviceId) {
        // Delivered commands get a longer grace period, five days before now.
        Date date = dateProvider.getDatetimeNowWithInterval(-5, ChronoUnit.DAYS);
        List<Command> deliveredCommands = commandRepository.findDeliveredCommands(deviceId, date);
        deleteCommands(deviceId, deliveredCommands);
    }

    /**
     * Filters the candidates by type and issues one bulk delete. If the list is empty, or none of
     * its commands match, no delete call is made and nothing is logged.
     */
    private void deleteCommands(Integer deviceId, List<Command> outdatedCommands) {
        List<Command> commandsToBeDeleted = new ArrayList<>();
        for (Command command : outdatedCommands) {
            if (isSubjectedToCleanup(command)) {
                commandsToBeDeleted.add(command);
            }
        }
        if (commandsToBeDeleted.size() > 0) {
            logger.debug("Deleting {} commands for device {}.", commandsToBeDeleted.size(), deviceId);
            commandRepository.deleteAll(commandsToBeDeleted);
            logger.debug("Deleted {} commands for device {}.", commandsToBeDeleted.size(), deviceId);
        }
    }

    /**
     * Only these types are eligible for removal; commands of any other subtype returned by the
     * queries stay in the database.
     */
    private boolean isSubjectedToCleanup(Command command) {
        return command instanceof RefreshChannelListCommand
                || command instanceof ReloadCommand
                || command instanceof RestartCommand
                || command instanceof SwitchToChannelCommand
                || command instanceof StartApplicationCommand
                || command instanceof StartVncReverseCommand;
    }
}
