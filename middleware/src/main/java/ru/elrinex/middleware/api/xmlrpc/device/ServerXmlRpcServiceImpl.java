/*
 * Serves the Server XML-RPC methods: server info, image bytes by id, and device log submission.
 * Each method first resolves the requesting device through the inherited
 * getDeviceAnonymousAllowed. getInfo combines that device's IP address and provider with a fixed
 * server type and version and with the channel list, EPG and refresh values from configuration.
 * Image records come from the repository, and their bytes come from the PostgreSQL file storage by
 * the image's file id.
 */
package ru.elrinex.middleware.api.xmlrpc.device;

import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.xmlrpc.XmlRpcException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.api.xmlrpc.dto.LargeObjectDto;
import ru.elrinex.middleware.api.xmlrpc.dto.ProviderInfoDto;
import ru.elrinex.middleware.api.xmlrpc.dto.ServerInfoDto;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.repository.ImageRepository;
import ru.elrinex.middleware.services.auth.DeviceAuthenticationService;
import ru.elrinex.middleware.services.device.DeviceManagementService;
import ru.elrinex.middleware.services.device.RemoteDeviceService;
import ru.elrinex.middleware.services.filestorage.PostgresqlFileStorageService;

@Service
public class ServerXmlRpcServiceImpl extends AbstractXmlRpcService implements ServerXmlRpcService {

    private static final Logger logger = LogManager.getLogger(ServerXmlRpcServiceImpl.class);
    /**
     * These are sent to devices in getInfo as the server type and version.
     */
    private static final String SERVER_TYPE = "java";
    private static final Integer SERVER_VERSION = 30;

    private final ImageRepository imageRepository;

    private final PostgresqlFileStorageService fileStorageService;

    @Autowired
    public ServerXmlRpcServiceImpl(ConfigurationService configurationService, DeviceAuthenticationService deviceAuthenticationService,
                                   RemoteDeviceService remoteDeviceService, DeviceRepository deviceRepository,
                                   DeviceManagementService deviceManagementService, ImageRepository imageRepository,
                                   PostgresqlFileStorageService fileStorageService) {
        super(configurationService, deviceAuthenticationService, remoteDeviceService, deviceRepository, deviceManagementService);
        this.imageRepository = imageRepository;
        this.fileStorageService = fileStorageService;
    }

    @Override
    public ServerInfoDto getInfo() throws XmlRpcException {
        // The IP address and provider in the reply come from the requesting device, not from
        // server settings.
        Device device = getDeviceAnonymousAllowed();
        return new ServerInfoDto(
                device.getIpaddr(),
                new ProviderInfoDto(device.getProvider()),
                SERVER_TYPE,
                SERVER_VERSION,
                configurationService.getChannelListVersion(),
                configurationService.getEpgVersion(),
                configurationService.getDeviceXmlRpcRefreshAfter()
        );
    }

    @Override
    public LargeObjectDto getLargeObject(Integer objectId) throws XmlRpcException {
        // The result is unused, but the device lookup still runs before any image is served.
        getDeviceAnonymousAllowed();
        Optional<Image> image = imageRepository.findById(objectId);
        byte[] data;
        // The assignment inside the condition runs only when the image exists. A missing record
        // and a missing file both end in the same RuntimeException.
        if (!image.isPresent() || (data = fileStorageService.get(image.get().getFileId())) == null) {
            // The exception is unchecked and is not an XmlRpcException.
            throw new RuntimeException("Unknown image ID: " + objectId);
        }
        return new LargeObjectDto(image.get().getId(), data);
    }

    @Override
    public boolean sendLog(String category, String message) throws XmlRpcException {
        Device device = getDeviceAnonymousAllowed();
        // Logs at info level with the device's string form, the category and the message joined
        // together. This method always returns true.
        ServerXmlRpcServiceImpl.logger.info("Info from [" + device + "]: " + category + " " + message);
        return true;
    }
}
