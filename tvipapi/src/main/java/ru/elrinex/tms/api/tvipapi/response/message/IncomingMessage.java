/*
 * Contract for a message sent by a device, with an id, command name and string arguments.
 */
package ru.elrinex.tms.api.tvipapi.response.message;

import java.util.Map;

public interface IncomingMessage {
    /**
     * Known command names an incoming message may carry.
     */
    String CHANNEL_VIEW_STAT = "channel_view_stat";
    String CHANNEL_QUALITY_STAT = "channel_quality_stat";
    String APP_STATUS = "app_status";

    /**
     * Primitive int here, unlike the boxed id in Command.
     */
    int getId();

    void setId(int id);

    String getCommand();

    void setCommand(String command);

    Map<String, String> getArgs();

    void setArgs(Map<String, String> args);
}
