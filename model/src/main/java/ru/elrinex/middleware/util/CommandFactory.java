/*
 * Static helpers that create device commands with their time fields set, and copy a command for
 * delivery to a particular device. The create methods instantiate a concrete command, fill its own
 * fields, then pass postTime and ttl to updateCommandDates. The no-argument forms leave these
 * null, except that the message default sets type NOTIFY and delay 10. createCommand maps a class
 * to a no-argument form for five command types, and copy binds a command to a device and clones it
 * by its runtime type.
 */
package ru.elrinex.middleware.util;

import java.util.Date;
import java.util.UUID;

import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.command.Command;
import ru.elrinex.middleware.model.command.GetLogsCommand;
import ru.elrinex.middleware.model.command.GetScreenshotCommand;
import ru.elrinex.middleware.model.command.MessageCommand;
import ru.elrinex.middleware.model.command.RefreshChannelListCommand;
import ru.elrinex.middleware.model.command.ReloadCommand;
import ru.elrinex.middleware.model.command.RestartCommand;
import ru.elrinex.middleware.model.command.ProfileChangeCommand;
import ru.elrinex.middleware.model.command.StartApplicationCommand;
import ru.elrinex.middleware.model.command.StartVncReverseCommand;
import ru.elrinex.middleware.model.command.SwitchToChannelCommand;

public class CommandFactory {

    /**
     * Matching is by canonical name, so only MessageCommand, RefreshChannelListCommand,
     * ReloadCommand, RestartCommand and SwitchToChannelCommand produce a command; any other class,
     * including the other command classes handled by copy, gives null. A class with no canonical
     * name, such as an anonymous one, makes clName null, and the first equals call then throws
     * NullPointerException.
     */
    public static Command createCommand(Class<?> cl) {

        String clName = cl.getCanonicalName();

        if (clName.equals(MessageCommand.class.getCanonicalName())) {
            return CommandFactory.createMessageCommand();
        } else if (clName.equals(RefreshChannelListCommand.class.getCanonicalName())) {
            return CommandFactory.createRefreshChannelListCommand();
        } else if (clName.equals(ReloadCommand.class.getCanonicalName())) {
            return CommandFactory.createReloadCommand();
        } else if (clName.equals(RestartCommand.class.getCanonicalName())) {
            return CommandFactory.createRestartCommand();
        } else if (clName.equals(SwitchToChannelCommand.class.getCanonicalName())) {
            return CommandFactory.createSwitchToChannelCommand();
        }

        return null;
    }

    public static Command createRefreshChannelListCommand() {
        return createRefreshChannelListCommand(null);
    }

    /**
     * The single date is taken as postTime with no ttl; the call passes (null, postTime) because
     * the two-date form takes ttl first.
     */
    public static Command createRefreshChannelListCommand(Date postTime) {
        return createRefreshChannelListCommand(null, postTime);
    }

    /**
     * Parameter order is ttl then postTime here, as in the reload, restart and start-application
     * methods, while the message and switch-to-channel methods take postTime then ttl. Every
     * create method shown passes postTime first to updateCommandDates.
     */
    public static Command createRefreshChannelListCommand(Date ttl, Date postTime) {
        RefreshChannelListCommand c = new RefreshChannelListCommand();
        c.updateCommandDates(postTime, ttl);
        return c;
    }

    public static Command createReloadCommand() {
        return createReloadCommand(null, null);
    }

    public static Command createReloadCommand(Date ttl, Date postTime) {
        ReloadCommand c = new ReloadCommand();
        c.updateCommandDates(postTime, ttl);
        return c;
    }

    public static Command createMessageCommand() {
        return createMessageCommand(MessageCommandType.NOTIFY.getName(), null, null, 10, null, null);
    }

    public static Command createMessageCommand(String type, String title, String text, Integer delay, Date postTime, Date ttl) {
        MessageCommand c = new MessageCommand();
        c.setType(type);
        c.setTitle(title);
        c.setText(text);
        c.setDelay(delay);
        c.updateCommandDates(postTime, ttl);

        return c;
    }

    public static Command createSwitchToChannelCommand() {
        return createSwitchToChannelCommand(null, null, null);
    }

    public static Command createSwitchToChannelCommand(Channel ch, Date postTime, Date ttl) {
        SwitchToChannelCommand c = new SwitchToChannelCommand();
        c.setChannel(ch);
        c.updateCommandDates(postTime, ttl);

        return c;
    }

    public static Command createRestartCommand() {
        return createRestartCommand(null, null);
    }

    public static Command createRestartCommand(Date ttl, Date postTime) {
        RestartCommand c = new RestartCommand();
        c.updateCommandDates(postTime, ttl);
        return c;
    }

    public static Command createStartApplicationCommand() {
        return createStartApplicationCommand(null, null, null, null);
    }

    public static Command createStartApplicationCommand(Date ttl, Date postTime, String application, String params) {
        StartApplicationCommand c = new StartApplicationCommand();
        c.setApplication(application);
        c.setParams(params);
        c.updateCommandDates(postTime, ttl);
        return c;
    }

    /**
     * event is one of ProfileChangeCommand.CREATE, UPDATE or DELETE.
     */
    public static Command createProfileChangeCommand(UUID profileId, String event) {
        // No command dates are set here, unlike the other create methods; a null profileId throws
        // NullPointerException on toString.
        ProfileChangeCommand c = new ProfileChangeCommand();
        c.setUuid(profileId.toString());
        c.setEvent(event);
        return c;
    }

    /**
     * src itself is modified: it is given dev before the type tests, so each copy constructor
     * receives a source already bound to dev, and src stays bound to it afterwards.
     */
    public static Command copy(Command src, Device dev) {
        src.setDevice(dev);

        if (src instanceof RefreshChannelListCommand) {
            return new RefreshChannelListCommand((RefreshChannelListCommand) src);
        }

        if (src instanceof ReloadCommand) {
            return new ReloadCommand((ReloadCommand) src);
        }

        if (src instanceof MessageCommand) {
            return new MessageCommand((MessageCommand) src);
        }

        if (src instanceof RestartCommand) {
            return new RestartCommand((RestartCommand) src);
        }

        if (src instanceof GetLogsCommand) {
            return new GetLogsCommand((GetLogsCommand) src);
        }

        if (src instanceof GetScreenshotCommand) {
            return new GetScreenshotCommand((GetScreenshotCommand) src);
        }

        if (src instanceof SwitchToChannelCommand) {
            return new SwitchToChannelCommand((SwitchToChannelCommand) src);
        }

        if (src instanceof StartVncReverseCommand) {
            return new StartVncReverseCommand((StartVncReverseCommand) src);
        }

        if (src instanceof StartApplicationCommand) {
            return new StartApplicationCommand((StartApplicationCommand) src);
        }

        if (src instanceof ProfileChangeCommand) {
            return new ProfileChangeCommand((ProfileChangeCommand) src);
        }

        // A command of any type not tested above is returned as is, so the caller gets src, now
        // bound to dev, rather than a new object.
        return src;
    }
}
