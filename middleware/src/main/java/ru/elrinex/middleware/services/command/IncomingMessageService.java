/*
 * Handles messages sent up by a device, routing on whether a target device is given. Without a
 * target, the message concerns the sender and is handled here: viewing statistics, application
 * status, or quality statistics that are ignored. With a target, IncomingMessageParser turns the
 * message into a command and MessagingFacade delivers it to that device. Viewing statistics keep
 * one DeviceStatChannel record per device, channel and session start. ChannelViewStatsService
 * counts go up when a record is created and down when an open record is closed.
 */
package ru.elrinex.middleware.services.command;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.api.tvipapi.mapper.IncomingMessageParser;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceStatChannel;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.command.Command;
import ru.elrinex.middleware.repository.DeviceStatChannelRepository;
import ru.elrinex.middleware.services.viewstat.ChannelViewStatsService;
import ru.elrinex.middleware.util.cache.EntityCacheStorage;
import ru.elrinex.tms.api.tvipapi.response.message.IncomingMessage;

@Service
public class IncomingMessageService {

    private static Logger logger = LogManager.getLogger(IncomingMessageService.class);
    private final DeviceStatChannelRepository deviceStatChannelRepository;
    private final ChannelViewStatsService channelViewStatsService;
    private final MessagingFacade outgoingMessagingFacade;
    private final IncomingMessageParser parser;
    private final EntityCacheStorage entityCacheStorage;

    @Autowired
    public IncomingMessageService(
            DeviceStatChannelRepository deviceStatChannelRepository,
            ChannelViewStatsService channelViewStatsService,
            MessagingFacade outgoingMessagingFacade,
            IncomingMessageParser incomingMessageParser,
            EntityCacheStorage entityCacheStorage) {
        this.deviceStatChannelRepository = deviceStatChannelRepository;
        this.channelViewStatsService = channelViewStatsService;
        this.outgoingMessagingFacade = outgoingMessagingFacade;
        this.parser = incomingMessageParser;
        this.entityCacheStorage = entityCacheStorage;
    }

    /**
     * A null targetDevice selects internal handling, with currentDevice as the device the data
     * belongs to.
     */
    public void processMessage(Device currentDevice, Device targetDevice, IncomingMessage message) {
        if (targetDevice == null) {
            processMessageInternally(currentDevice, message);
        } else {
            processMessageToTargetDevice(currentDevice, targetDevice, message);
        }
    }

    private void processMessageInternally(Device device, IncomingMessage message) {
        // Dispatch is on the exact command string; an unrecognised value is logged as a warning
        // and dropped.
        switch (message.getCommand()) {
            // Статистика просмотра
            case "channel_view_stat": {
                DeviceStatChannel deviceStatChannel;
                // If the parser rejects the message with IllegalArgumentException, it is logged
                // and dropped: nothing is saved and no counter changes.
                try {
                    deviceStatChannel = parser.deviceStatChannelCommandOf(message, device);
                } catch (IllegalArgumentException e) {
                    logger.warn("processMessageInternally", e);
                    return;
                }
                processChannelViewStat(deviceStatChannel);
                break;
            }
            // Статус приложения сохраняется в кэше
            case "app_status": {
                // The status is kept in the entity cache under the device id, not in the database.
                entityCacheStorage.put(device.getId(), message);
                break;
            }
            // Статистика качества кадров игнорируется
            case "channel_quality_stat":
                break;
            default:
                logger.warn("Unknown command {} received from {}.", message.getCommand(), device);
                break;
        }
    }

    private void processMessageToTargetDevice(Device currentDevice, Device targetDevice, IncomingMessage message) {
        // Only these three commands can be relayed to another device; anything else is logged with
        // both devices and not sent.
        switch (message.getCommand()) {
            // Сообщение
            case "user_message":
                processDeviceCommand(targetDevice, parser.messageCommandOf(message));
                break;
            // Переключение канала
            case "switch_to_channel":
                // The parser can return null here, and then nothing is sent.
                Command command = parser.switchToChannelCommandOf(message);
                if (command != null) {
                    processDeviceCommand(targetDevice, command);
                }
                break;
            // Запуск приложения
            case "start_application":
                processDeviceCommand(targetDevice, parser.startApplicationCommandOf(message));
                break;
            default:
                logger.warn("Command of {} type not supported that received from {} target ro {}.",
                        message.getCommand(), currentDevice, targetDevice);
                break;
        }
    }

    /**
     * Relayed commands go to the target device, never back to the sender.
     */
    private void processDeviceCommand(Device device, Command command) {
        outgoingMessagingFacade.send(command, device);
    }

    /**
     * Сохранить информацию о просмотре канала и обновить счетчик просмотра
     *
     * @param deviceStatChannel информация о просмотре оборудования
     */
    private void processChannelViewStat(DeviceStatChannel deviceStatChannel) {
        Device device = deviceStatChannel.getDevice();
        Channel channel = deviceStatChannel.getChannel();
        Integer channelId = channel.getId();
        Date contentStartDate = deviceStatChannel.getDateStart();
        Date contentEndDate = deviceStatChannel.getDateEnd();
        Date sessionStartDate = deviceStatChannel.getSessionStart();
        Date sessionEndDate = deviceStatChannel.getSessionEnd();
        // A report needs a session start or a content start; a report with neither is discarded
        // before any lookup.
        if (sessionStartDate == null && contentStartDate == null) {
            logger.warn(
                    "Ignore stat for channel {} due to start dates are not specified by {}.", channelId, device);
            return;
        }
        // Records are matched on device, channel and session start together, and the number found
        // selects one of three branches.
        List<DeviceStatChannel> existingChannelViewSessions = deviceStatChannelRepository
                .findAllByDeviceAndChannelAndSessionStart(device, channel, sessionStartDate);
        Provider deviceProvider = device.getProvider();
        // Example: the first report for session start 10:00 with no end finds nothing, so it is
        // saved and the viewer count rises by one.
        if (existingChannelViewSessions.isEmpty()) {
            deviceStatChannelRepository.save(deviceStatChannel);
            channelViewStatsService.incrementChannelViewers(deviceProvider.getId(), channelId);
        } else if (existingChannelViewSessions.size() > 1) {
            // When several records match, the open ones are deleted and the report is saved as a
            // new record, raising the count again. Matches that already have a session end are
            // kept.
            existingChannelViewSessions.stream()
                    .filter(vs -> vs.getSessionEnd() == null)
                    .forEach(deviceStatChannelRepository::delete);
            deviceStatChannelRepository.save(deviceStatChannel);
            channelViewStatsService.incrementChannelViewers(deviceProvider.getId(), channelId);
        } else {
            // Continuing the example, a later report for 10:00 with session end 10:30 finds the
            // one open record. Its values replace the record's, the count drops, and the session
            // nets zero. If that record was already closed, a repeated report is only logged and
            // changes neither the record nor the counters.
            DeviceStatChannel existingDeviceStatChannel = existingChannelViewSessions.get(0);
            Date existingSessionEndDate = existingDeviceStatChannel.getSessionEnd();
            // A single open record is updated by this report; if the report closes it, the viewer
            // count goes down. The frame counters are overwritten with the latest values, not summed.
            if (existingSessionEndDate == null) {
                // обновляем данные еще не закрытого сеанса просмотра
                existingDeviceStatChannel.setDateEnd(contentEndDate);
                existingDeviceStatChannel.setSessionEnd(sessionEndDate);
                existingDeviceStatChannel.setAudioFrames(deviceStatChannel.getAudioFrames());
                existingDeviceStatChannel.setLostAudioFrames(deviceStatChannel.getLostAudioFrames());
                existingDeviceStatChannel.setVideoFrames(deviceStatChannel.getVideoFrames());
                existingDeviceStatChannel.setLostVideoFrames(deviceStatChannel.getLostVideoFrames());
                existingDeviceStatChannel.setDemuxDiscontinuity(deviceStatChannel.getDemuxDiscontinuity());
                // Save time comes from the server clock, not from DateProvider or the report.
                existingDeviceStatChannel.setSaveTime(new Date());
                deviceStatChannelRepository.save(existingDeviceStatChannel);
                if (sessionEndDate != null) {
                    channelViewStatsService.decrementChannelViewers(deviceProvider.getId(), channelId);
                }
            } else  {
                // сеанс уже закрыт, повторно не обновляем
                logger.warn("Channel view stat started at {} and stopped at {} by {} recorded and closed on {} event started at {}",
                        sessionStartDate, existingSessionEndDate, device, channel, contentStartDate);
            }
        }
    }
}
