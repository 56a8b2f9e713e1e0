/*
 * Builds the provision XML for the device behind the current request. getProvision picks one
 * provisioning scheme by precedence and wraps it, with the root URL and provider, in a
 * ProvisioningSchemeAdapter. SignatureService may then attach a signed copy, and the adapter is
 * marshalled to a string. The adapter's getters read the scheme while marshalling, so it is loaded
 * but never copied.
 */
package ru.elrinex.middleware.services.provisioning;

import java.io.StringWriter;
import java.util.Optional;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.repository.provisioning.ProvisioningSchemeRepository;
import ru.elrinex.middleware.services.device.RemoteDeviceService;
import ru.elrinex.middleware.services.provisioning.schema.ProvisioningSchemeAdapter;

/**
 * The provision document of the device of the current provisioning request.
 */
@Service
public class ProvisioningService {

    private final RemoteDeviceService remoteDeviceService;
    private final ProviderRepository providerRepository;
    private final ProvisioningSchemeRepository provisioningSchemeRepository;
    private final ConfigurationService configurationService;
    private final SignatureService signatureService;
    private final JAXBContext jaxbContext;

    public ProvisioningService(RemoteDeviceService remoteDeviceService,
                               ProviderRepository providerRepository,
                               ProvisioningSchemeRepository provisioningSchemeRepository,
                               ConfigurationService configurationService,
                               SignatureService signatureService) throws JAXBException {
        this.remoteDeviceService = remoteDeviceService;
        this.providerRepository = providerRepository;
        this.provisioningSchemeRepository = provisioningSchemeRepository;
        this.configurationService = configurationService;
        this.signatureService = signatureService;
        // Built once and kept: a JAXB context is costly to create and can be shared between
        // threads. Marshallers cannot be shared, so each call below makes its own.
        this.jaxbContext = JAXBContext.newInstance(ProvisioningSchemeAdapter.class);
    }

    /**
     * The most specific scheme wins: the device's own, its account's, its device type's, its
     * provider's default, else the global profile (GLOBAL_PROVISIONING_PROFILE_ID), which takes the
     * provider's display name as operator name. Signed with the provider's keys when
     * ENABLE_PROVISIONING_SIGNATURE is on. Null when no scheme reaches the device.
     */
    @Transactional(readOnly = true)
    public String getProvision(String rootUrl) throws JAXBException {
        // A null current device is allowed: the empty Optional makes the device, account and
        // device-type steps all empty, so the chain falls straight through to the provider.
        Optional<Device> device = Optional.ofNullable(remoteDeviceService.getCurrentDevice(false));
        // The provider comes from the device connection, not the device, so it is known even
        // without a device. An unknown id gives null, which skips the provider step and makes sign
        // leave the document unsigned.
        Provider provider = providerRepository.findById(remoteDeviceService.getDeviceConnection().getProviderId()).orElse(null);
        // Each or() runs only when every earlier step came out empty, and a level whose scheme is
        // null counts as empty. For example, a device without a scheme whose account has one gets
        // the account's scheme, even if its type and provider also have one.
        ProvisioningScheme scheme = device.map(Device::getProvisioningScheme)
                .or(() -> device.map(Device::getAccount).map(Account::getProvisioningScheme))
                .or(() -> device.map(Device::getDeviceType).map(DeviceType::getProvisioningScheme))
                .or(() -> Optional.ofNullable(provider).map(Provider::getProvisioningScheme))
                .orElse(null);
        boolean isGlobal = scheme == null;
        if (isGlobal) {
            scheme = provisioningSchemeRepository.findById(configurationService.getGlobalProvisioningProfileId()).orElse(null);
        }
        // Null both when no level had a scheme and when the global profile id matches no row.
        if (scheme == null) {
            return null;
        }

        ProvisioningSchemeAdapter document = new ProvisioningSchemeAdapter(scheme, rootUrl, isGlobal, provider);
        // sign must run before marshalling, because it sets secure_provision on the same adapter
        // that is written next.
        if (configurationService.isProvisioningSignatureEnabled()) {
            signatureService.sign(document, provider);
        }
        StringWriter xml = new StringWriter();
        // The marshalling stays inside the read-only transaction, so scheme data that the adapters
        // read through their getters is fetched while that transaction is open.
        jaxbContext.createMarshaller().marshal(document, xml);
        return xml.toString();
    }
}
