/*
 * Holds one device's pending command refs, ordered by post time, and judges readiness against
 * DateProvider's current time. Single-ref access only peeks at the head, while the bulk method
 * takes a snapshot and removes every ready ref.
 */
package ru.elrinex.middleware.services.command;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.stream.Collectors;

import ru.elrinex.middleware.dto.cached.CommandCachedDto;
import ru.elrinex.middleware.util.DateProvider;

class MemoryCommandQueue {

    private final int INITIAL_QUEUE_LENGTH = 16;
    private final DateProvider dateProvider;
    /**
     * The earliest post time sits at the head. 16 is only the starting capacity; the queue grows
     * as needed.
     */
    private final Queue<CommandCachedDto> internalQueue = new PriorityBlockingQueue<>(INITIAL_QUEUE_LENGTH,
            Comparator.comparing(CommandCachedDto::getPostTime));

    MemoryCommandQueue(DateProvider dateProvider) {
        this.dateProvider = dateProvider;
    }

    int size() {
        return internalQueue.size();
    }

    void addCommandRef(CommandCachedDto commandRef) {
        // contains compares with equals, so a ref equal to one already queued is not added again.
        if (!internalQueue.contains(commandRef)) {
            internalQueue.add(commandRef);
        }
    }

    /**
     * Returns the head if it is ready and null otherwise, leaving it queued either way. The loop
     * repeats only if peek found nothing but the queue is not empty.
     */
    CommandCachedDto pollFirstSuitableCommandRef() {
        Date nowDate = dateProvider.getNow();
        for (CommandCachedDto currentEntry = null;;) {
            currentEntry = internalQueue
                .peek();
            if (currentEntry != null) {
                if (!isReadyToDeliver(currentEntry, nowDate)) {
                    currentEntry = null;
                }
                return currentEntry;
            }
            if (internalQueue.isEmpty()) {
                return currentEntry;
            }
        }
    }

    List<CommandCachedDto> pollSuitableCommandRefs() {
        if (!internalQueue.isEmpty()) {
            Date nowDate = dateProvider.getNow();
            // Streams over a HashSet copy, so removing from the queue does not disturb the
            // iteration. The result follows the set's order, not post time.
            Set<CommandCachedDto> commandRefs = new HashSet<>(internalQueue);
            return commandRefs.stream()
                    .filter(commandRef -> isReadyToDeliver(commandRef, nowDate))
                    .map(this::deleteCommandRef)
                    .collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    CommandCachedDto deleteCommandRef(CommandCachedDto commandRef) {
        internalQueue.remove(commandRef);
        return commandRef;
    }

    private boolean isReadyToDeliver(CommandCachedDto commandRef, Date nowDate) {
        Date postTime = commandRef.getPostTime();
        Date timeToLive = commandRef.getTtl();
        // Example: at 12:00:05, post time 12:00:00 is ready with TTL 12:10:00 or no TTL. It is not
        // ready if its TTL is 12:00:00, and post time 12:01:00 is not ready yet.
        return postTime == null || (postTime.before(nowDate) && (timeToLive == null || timeToLive.after(nowDate)));
    }
}
