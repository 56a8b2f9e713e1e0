/*
 * Contract for an outgoing command with an id, name, time to live and string arguments.
 */
package ru.elrinex.tms.api.tvipapi.response.message;

import java.util.Map;

public interface Command {


    /**
     * Boxed, so implementations may return null.
     */
    Integer getId();

    void setId(Integer id);

    String getCommand();

    void setCommand(String command);

    Integer getTtl();

    void setTtl(Integer ttl);

    Map<String, String> getArgs();

    void setArgs(Map<String, String> args);

}
