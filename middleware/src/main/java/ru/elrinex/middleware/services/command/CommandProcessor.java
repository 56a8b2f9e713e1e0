/*
 * Keeps one in-memory MemoryCommandQueue per unique id and decides which commands may enter it.
 * getCommandsQueue creates queues lazily, so reading for an unknown id also leaves an empty queue
 * behind. addCommandToQueue filters commands and fills in missing post times before wrapping them
 * in CommandCachedDto. The retrieval methods hand back only entries the queue judges ready at that
 * moment.
 */
package ru.elrinex.middleware.services.command;

import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.dto.cached.CommandCachedDto;
import ru.elrinex.middleware.model.command.Command;
import ru.elrinex.middleware.model.command.MessageCommand;
import ru.elrinex.middleware.model.command.StartVncReverseCommand;
import ru.elrinex.middleware.util.DateProvider;

@Component
public class CommandProcessor {

    private final Logger logger = LogManager.getLogger(CommandProcessor.class);
    private final DateProvider dateProvider;
    /**
     * Entries are never removed one at a time; cleanup clears every queue at once.
     */
    private final Map<String, MemoryCommandQueue> messageQueueCache = new ConcurrentHashMap<>();
    /**
     * Taken only in existsCommandQueue, so that method's check-then-create steps do not interleave
     * with another call to the same method.
     */
    private final ReentrantLock reentrantLock = new ReentrantLock();

    public CommandProcessor(DateProvider dateProvider) {
        this.dateProvider = dateProvider;
    }

    public void logStatistics() {
        logger.info("Number of queues {} at {}.", messageQueueCache.size(), new Date());
        for (int i = 0; i < 5; i++) {
            int sample = i+1;
            // findAny picks an arbitrary entry on each of up to five passes, and the mapped
            // Optional is discarded. If there are no queues, no samples are logged.
            messageQueueCache.entrySet().stream().findAny().map(entry -> {
                logger.info("Sample {} queue: {} with length {}.",
                    sample,
                    entry.getKey(), entry.getValue().size());
                return Optional.empty();
            });
        }
    }

    public void cleanup() {
        messageQueueCache.clear();
    }

    /**
     * Returns whether a queue existed before this call, and creates an empty one if it did not. A
     * second call for the same id therefore returns true.
     */
    boolean existsCommandQueue(String uniqueId) {
        reentrantLock.lock();
        try {
            boolean exists = messageQueueCache.containsKey(uniqueId);
            if (!exists) {
                getCommandsQueue(uniqueId);
            }
            return exists;
        } finally {
            reentrantLock.unlock();
        }
    }

    CommandCachedDto getCommandRefFromQueue(String uniqueId) {
        return getCommandsQueue(uniqueId).pollFirstSuitableCommandRef();
    }

    /**
     * Disallows instant delivery for every command. The method returns true if at least one
     * command was queued, and |= still processes every command after the first success.
     */
    boolean addCommandsToQueue(List<Command> commands, String uniqueId) {
        boolean result = false;
        for (Command command : commands) {
            result |= addCommandToQueue(command, uniqueId, false);
        }
        return result;
    }

    /**
     * Rejects delivered commands and StartVncReverseCommand. A missing post time is set ten
     * seconds in the past so the command is due at once. A MessageCommand always gets one. Other
     * commands get one, plus a TTL ten minutes ahead, only when instant delivery is allowed and
     * they were created in the last five minutes. Example: at 12:00, a command created at 11:57
     * gets post time 11:59:50 and TTL 12:10. Non-message commands still without a post time are
     * skipped.
     */
    boolean addCommandToQueue(Command command, String uniqueId, boolean allowInstantMessage) {
        if (command.getReaded() != null) {
            logger.debug("Delivered commands shall not be added to queue. {} to {}", command, uniqueId);
            return false;
        }
        if (command instanceof StartVncReverseCommand) {
            logger.debug("StartVncReverse commands shall not be added to queue. {} to {}", command, uniqueId);
            return false;
        }
        Date datetimeBefore = dateProvider.getDatetimeNowWithInterval(-5, ChronoUnit.MINUTES);
        if (command instanceof MessageCommand && command.getPostTime() == null) {
            // все НЕотправленные сообщения отправить сейчас
            command.setPostTime(dateProvider.getDatetimeNowWithInterval(-10, ChronoUnit.SECONDS));
        } else if (command.getPostTime() == null
                && allowInstantMessage
                && command.getCreated().after(datetimeBefore)
        ) {
            // все НЕотправленные, но свежие команды отправить сейчас
            command.setPostTime(dateProvider.getDatetimeNowWithInterval(-10, ChronoUnit.SECONDS));
            command.setTtl(dateProvider.getDatetimeNowWithInterval(10, ChronoUnit.MINUTES));
        }
        if (!(command instanceof MessageCommand) && command.getPostTime() == null) {
            logger.debug("Skipped {}.", command);
            return false;
        }
        CommandCachedDto commandRef = new CommandCachedDto(command);
        getCommandsQueue(uniqueId).addCommandRef(commandRef);
        return true;
    }

    boolean removeCommandFromQueue(CommandCachedDto commandRef, String uniqueId) {
        return getCommandsQueue(uniqueId).deleteCommandRef(commandRef) != null;
    }

    List<CommandCachedDto> retrieveCommandsQueue(String uniqueId) {
        return getCommandsQueue(uniqueId).pollSuitableCommandRefs();
    }

    private MemoryCommandQueue getCommandsQueue(String uniqueId) {
        return messageQueueCache
            .computeIfAbsent(uniqueId, s -> new MemoryCommandQueue(dateProvider));
    }
}
