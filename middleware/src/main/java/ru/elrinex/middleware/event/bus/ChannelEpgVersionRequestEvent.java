/*
 * Final bus event carrying a ChannelEpgVersion as both payload and source; it cannot be
 * subclassed.
 */
package ru.elrinex.middleware.event.bus;

import ru.elrinex.middleware.bus.api.message.search.ChannelEpgVersion;

public final class ChannelEpgVersionRequestEvent extends BusApplicationEvent<ChannelEpgVersion> {
    public ChannelEpgVersionRequestEvent(ChannelEpgVersion source) {
        super(source);
    }
}
