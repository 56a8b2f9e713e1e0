/*
 * Body of the command send call, a bean with getters and setters.
 */
package ru.elrinex.middleware.api.providerapi.dto;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * Commands to send and the ids of the recipients (devices or accounts, by the recipient type of
 * the request).
 */
public class CommandListDto {

    @NotNull
    @ApiModelProperty(required = true)
    private List<NewCommandDto> commands;

    /**
     * Has no constraint, so it may be null, e.g. for a broadcast send.
     */
    private List<Integer> ids;

    public List<NewCommandDto> getCommands() {
        return commands;
    }

    public void setCommands(List<NewCommandDto> commands) {
        this.commands = commands;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
