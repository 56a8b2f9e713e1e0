/*
 * Exchanges messages with devices. getMessages returns the commands the messaging facade yields
 * for the calling device, together with its poll parameters. postMessages accepts a batch from the
 * device, optionally aimed at another device of the same account. It hands every message to
 * IncomingMessageService with that target and answers with poll parameters only.
 */
package ru.elrinex.middleware.api.tvipapi.controller;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.middleware.api.tvipapi.AbstractTvipApiController;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiNotFoundException;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiWrongSyntaxException;
import ru.elrinex.middleware.api.tvipapi.response.TvipApiSuccessResponseContainer;
import ru.elrinex.middleware.dto.message.GetMessagesResponseDto;
import ru.elrinex.middleware.dto.message.PostMessagesResponseDto;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.command.Command;
import ru.elrinex.middleware.services.command.IncomingMessageService;
import ru.elrinex.middleware.services.command.MessagingFacade;
import ru.elrinex.tms.api.tvipapi.resource.MessagesResource;
import ru.elrinex.tms.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.tms.api.tvipapi.response.message.GetMessagesResponse;
import ru.elrinex.tms.api.tvipapi.response.message.IncomingMessageList;
import ru.elrinex.tms.api.tvipapi.response.message.PostMessagesResponse;

/**
 * Сообщения о событиях на устройстве.
 */
@RestController
public class MessageController extends AbstractTvipApiController implements MessagesResource {

    private static Logger logger = LogManager.getLogger(MessageController.class);
    private final IncomingMessageService incomingMessageService;
    private final MessagingFacade outgoingMessagingFacade;

    @Autowired
    public MessageController(IncomingMessageService incomingMessageService,
                             MessagingFacade outgoingMessagingFacade) {
        this.outgoingMessagingFacade = outgoingMessagingFacade;
        this.incomingMessageService = incomingMessageService;
    }

    /**
     * Получить список команд.
     */
    @PreAuthorize("hasRole('ROLE_DEVICE_UNAUTHORIZED')")
    @RequestMapping(name = "get_messages", value = "/json/messages.json", method = RequestMethod.GET)
    @Override
    public TvipApiResponseContainer<GetMessagesResponse> getMessages() {
        Device device = remoteDeviceService.getCurrentDevice();

        logger.info("Long pooling : getting messages for {} with version {}. ", device, device.getLastFwVer());

        // Commands come from the facade's sendCommandsByRequest for this device and are mapped
        // into one response together with the poll parameters.
        List<Command> commands = outgoingMessagingFacade.sendCommandsByRequest(device);
        GetMessagesResponse response =
                new GetMessagesResponseDto(commonMapper.mapPollParameters(remoteDeviceService.getPollParameters(device)),
                                            commonMapper.mapCommands(commands));

        return new TvipApiSuccessResponseContainer<>("messages", response);
    }

    /**
     * Приём сообщений от устройства, при необходимости адресованных другому устройству того же аккаунта.
     */
    @PreAuthorize("hasAnyRole('ROLE_DEVICE_AUTHORIZED', 'ROLE_FREE_CHANNEL_TARIFF_ENABLED')")
    @RequestMapping(name = "post_messages", value = "/json/messages.json", method = RequestMethod.POST)
    @Override
    public TvipApiResponseContainer<PostMessagesResponse> postMessages(
            @RequestBody IncomingMessageList incomingMessageSet) {

        Device currentDevice = remoteDeviceService.getCurrentDevice();
        logger.info("Long pooling : receiving channels view stat info from {} with version {}. ",
                currentDevice,
                currentDevice.getLastFwVer());

        // The target id is optional; when it is null, messages are processed with no target
        // device.
        Integer targetDeviceId = incomingMessageSet.getDeviceId();
        // A device may not address itself. A null target compares unequal here and passes.
        if (currentDevice.getId().equals(targetDeviceId)) {
            throw new TvipApiWrongSyntaxException("Device is forbidden to send any command itself.");
        }
        Account account = currentDevice.getAccount();
        // Targeting another device requires the sender to belong to an account.
        if (targetDeviceId != null && account == null) {
            throw new AccessDeniedException("Not authorized device");
        }

        Device targetDevice = null;
        if (targetDeviceId != null) {
            Integer accountId = account.getId();
            // The target is looked up by both its id and the sender's account id, so a device of
            // another account is reported as not found.
            targetDevice = deviceRepository.findByIdAndAccount_Id(targetDeviceId, accountId).orElseThrow(
                () -> new TvipApiNotFoundException("Device " + targetDeviceId + " not found.")
            );
        }

        // Copied to a final variable because the lambda below cannot capture targetDevice, which
        // is reassigned.
        final Device finalTargetDevice = targetDevice;
        // Messages are processed in list order. An exception from one message propagates out of
        // forEach, and the remaining messages are skipped.
        incomingMessageSet.getMessages().forEach(message ->
                incomingMessageService.processMessage(currentDevice, finalTargetDevice, message)
        );

        // The reply carries only the sender's poll parameters.
        PostMessagesResponse response =
                new PostMessagesResponseDto(
                        commonMapper.mapPollParameters(remoteDeviceService.getPollParameters(currentDevice)));

        return new TvipApiSuccessResponseContainer<>("messages", response);
    }
}
