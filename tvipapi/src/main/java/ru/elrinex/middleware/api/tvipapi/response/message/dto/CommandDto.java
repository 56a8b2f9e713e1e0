/*
 * Carries one command: its id, command name, ttl and string arguments.
 */
package ru.elrinex.middleware.api.tvipapi.response.message.dto;

import java.util.Map;

public class CommandDto {
    public Integer id;

    public String command;

    public Integer ttl;

    public Map<String, String> args;
}
