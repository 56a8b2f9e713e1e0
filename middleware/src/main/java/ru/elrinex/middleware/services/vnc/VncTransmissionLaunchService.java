/*
 * Runs one VNC transmission on the VNC executor. It starts a TransmissionSocketDataTask on its own
 * thread, waits for it to end, and saves the byte counts into the open session history for the
 * device port. It then publishes a session-finished event, while an invalid record is dropped
 * without any event.
 */
package ru.elrinex.middleware.services.vnc;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.event.EventAction;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.event.VncSessionFinished;
import ru.elrinex.middleware.model.VncSessionHistory;
import ru.elrinex.middleware.repository.VncSessionHistoryRepository;
import ru.elrinex.middleware.util.vnc.VncTransmissionRecord;

@Service
public class VncTransmissionLaunchService {

    private static final Logger logger = LogManager.getLogger(VncTransmissionLaunchService.class);

    private final VncSessionHistoryRepository vncSessionHistoryRepository;
    private final ApplicationEventPublisher eventPublisher;

    @Autowired
    public VncTransmissionLaunchService(VncSessionHistoryRepository vncSessionHistoryRepository,
                                        ApplicationEventPublisher eventPublisher) {
        this.vncSessionHistoryRepository = vncSessionHistoryRepository;
        this.eventPublisher = eventPublisher;
    }

    @Async("vncTaskExecutor")
    public void launch(VncTransmissionRecord vncTransmissionRecord) {
        // This return happens before the try, so an invalid record skips the finally block and
        // publishes no VncSessionFinished event.
        if (!vncTransmissionRecord.isValid()) {
            logger.debug("Could not start invalid VNC transmission. {}", vncTransmissionRecord);
            return;
        }

        // The port is read before the try so the finally block can name it in its event.
        int localPort = vncTransmissionRecord.getDeviceSocket().getLocalPort();
        try {
            TransmissionSocketDataTask taskFromDevice = new TransmissionSocketDataTask(vncTransmissionRecord);
            // The join keeps this executor thread busy until the transmission ends, so the byte
            // counts are final when saved.
            Thread transmissionSocketThread = new Thread(taskFromDevice, "task-of-" + Thread.currentThread().getName());
            transmissionSocketThread.start();
            transmissionSocketThread.join();

            // Only a history row still marked opened for this port gets the counts, and with none
            // found nothing is saved.
            VncSessionHistory sessionHistory = vncSessionHistoryRepository.findByPortAndOpenedTrue(localPort);
            if (sessionHistory != null) {
                sessionHistory.setBytesFromDevice(vncTransmissionRecord.getCountBytesFromDevice());
                sessionHistory.setBytesToDevice(vncTransmissionRecord.getCountBytesToDevice().get());
                vncSessionHistoryRepository.save(sessionHistory);
            }

        } catch (InterruptedException e) {
            // An interrupt during join skips the history update but still reaches the finally
            // block.
            logger.error(ExceptionUtils.getMessage(e));
        } finally {
            logger.debug("Finish VNC transmission on " + localPort + " port.");
            // This event is published for every valid record, whether the transmission ended
            // normally or was interrupted.
            eventPublisher.publishEvent(new VncSessionFinished(new SourceEntity(EventAction.VncFinished), localPort));
        }

    }

}
