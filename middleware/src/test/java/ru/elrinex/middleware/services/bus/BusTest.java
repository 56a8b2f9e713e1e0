/*
 * Integration test of the "bus" profile with node name bus-test. It saves an enabled channel with
 * a unique name and EPG version 7, and makes it part of an account's subscription. It declares two
 * temporary queues, bound as a search service's would be, one to the notify exchange and one to
 * the data exchange. A tariff cache refresh must then publish ChannelsData holding that channel
 * and version. A ChannelEpgVersion sent with route notify.tms must come back as the channel
 * exported under its name. Both queues are bound before anything is published, because a topic
 * exchange drops messages that match no binding.
 */
package ru.elrinex.middleware.services.bus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ActiveProfiles;

import ru.elrinex.middleware.api.LocalDeviceProvider;
import ru.elrinex.middleware.bus.api.message.search.ChannelEpgVersion;
import ru.elrinex.middleware.bus.api.message.search.ChannelsData;
import ru.elrinex.middleware.bus.api.message.search.SearchContent;
import ru.elrinex.middleware.bus.config.AppBusProperties;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.services.ChannelManagementService;
import ru.elrinex.middleware.services.search.export.dto.SearchContentDto;

/**
 * Profile "bus" on the RabbitMQ that .ci/run starts: a tariff change on this node notifies the
 * search services (notify.searchservice) of the channels' EPG versions and tariff hashes, and a
 * channel's EPG request from another node or a search service (notify.tms) reaches this node's
 * listener, which exports the channel on the data exchange (epg.searchservice).
 */
@Tag("own-context")
@SpringBootTest(properties = "app.bus.node-name=bus-test")
@ActiveProfiles("bus")
class BusTest {

    @Autowired
    private RabbitTemplate rabbitTemplate;
    @Autowired
    private AmqpAdmin amqpAdmin;
    @Autowired
    private AppBusProperties appBusProperties;
    @Autowired
    private ChannelRepository channelRepository;
    @Autowired
    private ChannelManagementService channelManagementService;
    @Autowired
    private ApplicationContext context;

    @Test
    void tariffChangeNotifiedAndChannelRequestAnswered() {
        // For example "bus" plus the first 8 characters of a UUID gives a name like "bus3f2a9c1e",
        // so repeated runs on the same database don't find each other's channels.
        String name = "bus" + UUID.randomUUID().toString().substring(0, 8);
        Channel channel = new Channel();
        channel.setDisplayName(name);
        channel.setTextName(name);
        channel.setEnabled(true);
        // save returns the persisted entity carrying the generated id, so the variable is
        // reassigned before getId is used.
        channel = channelRepository.save(channel);
        // The EPG version is set through a separate repository update. The value 7 is what both
        // the notice check and the request below look for.
        channelRepository.updateEpgVersionForChannel(channel.getId(), 7L);
        LocalDeviceProvider.subscribedAccount(context, name,
                LocalDeviceProvider.find(context), channel);
        Queue notices = searchServiceQueue(appBusProperties.getNotify().getExchangeName(), "notify.searchservice");
        Queue epgItems = searchServiceQueue(appBusProperties.getData().getExchangeName(), "epg.searchservice");

        channelManagementService.refreshTariffsCaches();
        // receiveAndConvert waits up to 10 000 ms and gives null if nothing arrived in that time.
        ChannelsData channelsData = (ChannelsData) rabbitTemplate.receiveAndConvert(notices.getName(), 10_000);
        // channel was reassigned and so cannot be captured by the lambda; its id is copied into a
        // local that can.
        Integer channelId = channel.getId();
        assertTrue(channelsData.stream().anyMatch(hashes -> hashes.getChannelId() == channelId && hashes.getEpgVersion() == 7L));

        // Publishing to the notify exchange with route notify.tms imitates a request from another
        // node or a search service, which this node's listener receives.
        rabbitTemplate.convertAndSend(appBusProperties.getNotify().getExchangeName(), "notify.tms", ChannelEpgVersion.of(channelId, 7L));
        // The data exchange carries SearchContent; the name checked is read from its
        // SearchContentDto form.
        SearchContent exported = (SearchContent) rabbitTemplate.receiveAndConvert(epgItems.getName(), 10_000);
        assertEquals(name, ((SearchContentDto) exported).getName());
    }

    /**
     * A search service's own queue on an exchange of the bus.
     */
    private Queue searchServiceQueue(String exchange, String route) {
        // declareQueue without arguments has the broker name the queue and makes it exclusive and
        // auto-deleted, so it disappears with the test's connection. The binding refers to the
        // exchange by name only, so RabbitMQ rejects it unless that exchange already exists.
        Queue queue = amqpAdmin.declareQueue();
        amqpAdmin.declareBinding(BindingBuilder.bind(queue).to(new TopicExchange(exchange)).with(route));
        return queue;
    }
}
