/*
 * Spring Data repository for device commands, with queries that select old or already delivered
 * commands of a device.
 */
package ru.elrinex.middleware.repository;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.Query;

import ru.elrinex.middleware.model.command.Command;

/**
 * Both queries use strict less-than, so a command created or read exactly at the date is excluded.
 * A never-read command has a null readed value and never matches findDeliveredCommands.
 */
public interface CommandRepository extends BaseRepository<Command, Integer> {
    /**
     * The device's commands created before the date, delivered or not.
     */
    @Query("FROM Command c WHERE c.device.id = ?1 AND c.created < ?2")
    List<Command> findOutdatedInstantCommands(Integer deviceId, Date date);

    /**
     * The device's commands delivered before the date.
     */
    @Query("FROM Command c WHERE c.device.id = ?1 AND c.readed < ?2")
    List<Command> findDeliveredCommands(Integer deviceId, Date date);
}
