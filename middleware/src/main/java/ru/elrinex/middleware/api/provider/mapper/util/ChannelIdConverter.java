/*
 * Spring bean converting Channel entities to integer ids and loading them back by id.
 */
package ru.elrinex.middleware.api.provider.mapper.util;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.Channel;

@Component
public class ChannelIdConverter extends EntityIdConverter<Channel> {

    public ChannelIdConverter() {
        super(Channel.class, Channel::getId);
    }
}
