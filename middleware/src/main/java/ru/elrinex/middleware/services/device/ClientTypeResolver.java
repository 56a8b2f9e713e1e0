/*
 * Maps the client type name a remote device reports to a stored ClientType row, and creates the
 * row the first time a name appears. Every call looks the name up in the repository. The instance
 * lock is taken only when the name is missing, so callers of this bean create a given name one at
 * a time.
 */
package ru.elrinex.middleware.services.device;

import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.device.ClientType;
import ru.elrinex.middleware.repository.ClientTypeRepository;

@Component
public class ClientTypeResolver {

    private final ClientTypeRepository clientTypeRepository;
    private final ReentrantLock lock = new ReentrantLock();

    public ClientTypeResolver(ClientTypeRepository clientTypeRepository) {
        this.clientTypeRepository = clientTypeRepository;
    }

    /**
     * Returns existing or create new client type
     *
     * @param remoteDevice Remote device
     * @return null if ClientType is absent in RemoteDevice
     */
    ClientType getClientType(RemoteDevice remoteDevice) {
        String clientTypeName = remoteDevice.getClientType();
        // StringUtils.isEmpty treats both null and "" as empty, so either returns null before any
        // query runs.
        if (StringUtils.isEmpty(clientTypeName)) {
            return null;
        }
        ClientType existingClientType = clientTypeRepository.findByName(clientTypeName);
        if (existingClientType != null) {
            return existingClientType;
        }
        lock.lock();
        try {
            // The second lookup under the lock is needed because another thread may have saved
            // this name while this one waited, and saving it again would add a duplicate row.
            ClientType clientType = clientTypeRepository.findByName(clientTypeName);
            if (clientType != null) {
                return clientType;
            }
            clientType = new ClientType();
            clientType.setName(clientTypeName);
            return clientTypeRepository.save(clientType);
        } finally {
            lock.unlock();
        }
    }
}
