/*
 * Moves provider signing key pairs in and out as zip archives and lists their history. Import
 * unzips the upload and hands the private.key and public.key entries to
 * SignatureService.importKeys for the provider, if it exists. Export finds the provider and one of
 * its key history rows, then reads both key blobs from the file storage service by the ids on that
 * row. It Base64-encodes them and zips them under the same entry names. The list returns the
 * provider's history rows newest first as download items.
 */
package ru.elrinex.middleware.services.provider;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.api.admin.resource.signature.ProviderKeyResource;
import ru.elrinex.middleware.dto.DownloadFile;
import ru.elrinex.middleware.exception.OptionalExceptionSupplier;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.provider_key.ProviderKeyHistory;
import ru.elrinex.middleware.model.report.DownloadClientItem;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.repository.provider_key.ProviderKeyHistoryRepository;
import ru.elrinex.middleware.services.filestorage.PostgresqlFileStorageService;
import ru.elrinex.middleware.services.provisioning.SignatureService;
import ru.elrinex.middleware.util.DateProvider;
import ru.elrinex.middleware.util.ZipUtil;

@Service
public class ProviderKeyService {

    /**
     * Entry names shared by import and export, so the archive export writes carries the names
     * import reads.
     */
    public static final String PRIVATE_KEY = "private.key";
    public static final String PUBLIC_KEY = "public.key";

    private final ProviderKeyHistoryRepository providerKeyHistoryRepository;

    private final SignatureService signatureService;

    private final ProviderRepository providerRepository;

    private final DateProvider dateProvider;

    private final PostgresqlFileStorageService fileStorageService;

    @Autowired
    public ProviderKeyService(ProviderKeyHistoryRepository providerKeyHistoryRepository,
                              ProviderRepository providerRepository,
                              SignatureService signatureService,
                              DateProvider dateProvider,
                              PostgresqlFileStorageService fileStorageService) {
        this.providerKeyHistoryRepository = providerKeyHistoryRepository;
        this.signatureService = signatureService;
        this.providerRepository = providerRepository;
        this.dateProvider = dateProvider;
        this.fileStorageService = fileStorageService;
    }

    /**
     * An unknown provider id is ignored without error, after the archive has already been
     * unzipped. An absent entry reaches importKeys as null, which is what Map.get returns for a
     * missing key.
     */
    public void importKeyPair(int providerId, byte[] zip) {
        Map<String, byte[]> unzipData = ZipUtil.unzip(zip);

        Optional<Provider> provider = providerRepository.findById(providerId);
        provider.ifPresent(p -> signatureService.importKeys(p,
                unzipData.get(PRIVATE_KEY),
                unzipData.get(PUBLIC_KEY)));
    }

    public DownloadFile exportKeyPair(int providerId, int id) {
        // Unlike import, a missing provider raises the not-found error built for providerId.
        Provider provider = providerRepository.findById(providerId)
                .orElseThrow(OptionalExceptionSupplier.notFound("providerId"));

        // The derived query matches provider and id together, so a history id belonging to another
        // provider does not match.
        ProviderKeyHistory providerKeyHistory = providerKeyHistoryRepository.findByProviderAndId(provider, id);
        fileStorageService.get(providerKeyHistory.getPublicKeyId());

        Map<String, byte[]> forZip = new HashMap<>();
        // Stored bytes are Base64-encoded before zipping, so each entry holds text.
        forZip.put(PUBLIC_KEY,
                Base64.getEncoder().encode(fileStorageService.get(providerKeyHistory.getPublicKeyId())));
        forZip.put(PRIVATE_KEY,
                Base64.getEncoder().encode(fileStorageService.get(providerKeyHistory.getPrivateKeyId())));

        DownloadFile downloadFile = new DownloadFile();
        downloadFile.setData(ZipUtil.zip(forZip));
        downloadFile.setContentType("application/zip");
        // The name is provider name, a dash, the change time as day.month.year
        // hour:minute:second.millis, and ".zip".
        downloadFile.setFileName(provider.getProviderName() + "-"
                + dateProvider.format(providerKeyHistory.getChanged(), "dd.MM.yyyy HH:mm:ss.SSS") + ".zip");

        return downloadFile;
    }

    /**
     * Each item's text uses the same time pattern as the export file name, and its URL comes from
     * ProviderKeyResource.getExportPath for this provider and the history row's id.
     */
    public List<DownloadClientItem> list(int providerId) {
        Provider provider = providerRepository.findById(providerId)
                .orElseThrow(OptionalExceptionSupplier.notFound("providerId"));

        List<ProviderKeyHistory> keyHistoryList = providerKeyHistoryRepository.findByProviderOrderByChangedDesc(provider);
        List<DownloadClientItem> result = new ArrayList<>();

        for (ProviderKeyHistory item : keyHistoryList) {
            DownloadClientItem downloadClientItem = new DownloadClientItem();
            downloadClientItem.setDownloadUrl(ProviderKeyResource.getExportPath(providerId, item.getId()));
            downloadClientItem.setId(item.getId());
            downloadClientItem.setText(dateProvider.format(item.getChanged(), "dd.MM.yyyy HH:mm:ss.SSS"));

            result.add(downloadClientItem);
        }

        return result;
    }
}
