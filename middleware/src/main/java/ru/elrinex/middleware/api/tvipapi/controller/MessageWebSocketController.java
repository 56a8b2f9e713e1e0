/*
 * Handles STOMP messages that an authorized device sends to the messages destination. It takes the
 * sending device from the remote device service and requires that device to belong to an account.
 * It then resolves an optional target device within that same account. Each message in the list is
 * passed to the incoming message service together with the sender and the target. A device that
 * names itself as the target is rejected before any lookup.
 */
package ru.elrinex.middleware.api.tvipapi.controller;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.handler.annotation.MessageMapping;
import org.springframework.messaging.simp.stomp.StompHeaderAccessor;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;

import ru.elrinex.middleware.api.tvipapi.exception.TvipApiNotFoundException;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiWrongSyntaxException;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.services.command.IncomingMessageService;
import ru.elrinex.middleware.services.device.RemoteDeviceService;
import ru.elrinex.tms.api.tvipapi.response.message.IncomingMessageList;

@Controller
public class MessageWebSocketController {
    private static final Logger logger = LogManager.getLogger(MessageWebSocketController.class);

    private IncomingMessageService incomingMessageService;

    private RemoteDeviceService remoteDeviceService;

    private final DeviceRepository deviceRepository;

    @Autowired
    public MessageWebSocketController(IncomingMessageService incomingMessageService, RemoteDeviceService remoteDeviceService, DeviceRepository deviceRepository) {
        this.incomingMessageService = incomingMessageService;
        this.remoteDeviceService = remoteDeviceService;
        this.deviceRepository = deviceRepository;
    }

    @PreAuthorize("hasRole('ROLE_DEVICE_AUTHORIZED')")
    @MessageMapping("/json/messages.json")
    public void getMessages(IncomingMessageList incomingMessageSet, StompHeaderAccessor accessor) throws Exception {
        // The sender is whatever device the remote device service reports as current; no id from
        // the payload is used for it.
        final Device currentDevice = remoteDeviceService.getCurrentDevice();
        final Account currentDeviceAccount = currentDevice.getAccount();
        // A device with no account is refused here, because the account id below is needed to
        // limit the target lookup.
        if (currentDeviceAccount == null) {
            throw new AccessDeniedException("Not authorized device.");
        }
        final Integer accountId = currentDeviceAccount.getId();
        logger.info("Web sockets : receiving channels view stat info from {} with version {}.", currentDevice, currentDevice.getLastFwVer());

        final Device targetDevice;

        // This check runs before the null test; when the payload's device id is null, equals
        // returns false and the request goes on with no target.
        if (currentDevice.getId().equals(incomingMessageSet.getDeviceId())) {
            throw new TvipApiWrongSyntaxException("Device is forbidden to send any command itself.");
        }
        if (incomingMessageSet.getDeviceId() != null) {
            // The lookup matches both device id and account id, so a device from another account
            // gets the same not-found error as an id that does not exist.
            targetDevice = deviceRepository.findByIdAndAccount_Id(incomingMessageSet.getDeviceId(), accountId)
                    .orElseThrow(() -> new TvipApiNotFoundException("Device " + incomingMessageSet.getDeviceId() + " not found."));
        } else {
            // With no device id in the payload, every message is processed with a null target.
            targetDevice = null;
        }

        // Messages are processed in list order; an exception from one message stops the remaining
        // ones, since forEach does not catch it.
        incomingMessageSet.getMessages().forEach(message -> {
            incomingMessageService.processMessage(currentDevice, targetDevice, message);
        });
    }

}
