/*
 * Takes a snapshot of a command's id, post time and ttl when constructed. The fields are final and
 * there are no setters, so later changes to the command object do not reach this copy. Identity is
 * the id alone.
 */
package ru.elrinex.middleware.dto.cached;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import ru.elrinex.middleware.model.command.Command;

/**
 * A reference to a queued device command: its id and delivery window (post time and time to
 * live). Equal by id, so one command is queued once.
 */
public class CommandCachedDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Integer id;
    private final Date postTime;
    private final Date ttl;

    /**
     * Reads the command's getters once; a null command throws NullPointerException here.
     */
    public CommandCachedDto(Command command) {
        this.id = command.getId();
        this.postTime = command.getPostTime();
        this.ttl = command.getTtl();
    }

    public Integer getId() {
        return id;
    }

    public Date getPostTime() {
        return postTime;
    }

    public Date getTtl() {
        return ttl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Post time and ttl are ignored, so a set keeps the first snapshot of a command even after
        // its ttl has changed.
        return Objects.equals(id, ((CommandCachedDto) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "CommandCachedDto{id=" + id + ", postTime=" + postTime + ", ttl=" + ttl + '}';
    }
}
