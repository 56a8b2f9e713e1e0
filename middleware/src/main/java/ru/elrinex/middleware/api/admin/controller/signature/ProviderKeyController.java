/*
 * Thin HTTP layer over ProviderKeyService for one provider's key pairs, the provider being taken
 * from the providerId path variable. Listing returns the service's download items as they are.
 * Export turns the service's DownloadFile into a binary attachment response. Import reads the
 * whole multipart upload into memory and passes the bytes on.
 */
package ru.elrinex.middleware.api.admin.controller.signature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ContentDisposition;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import ru.elrinex.middleware.api.admin.resource.signature.ProviderKeyResource;
import ru.elrinex.middleware.dto.DownloadFile;
import ru.elrinex.middleware.model.report.DownloadClientItem;
import ru.elrinex.middleware.services.provider.ProviderKeyService;

/**
 * A provider's provisioning signature key pairs: the list with export URLs, a pair as a zip
 * download, and a zip upload that becomes the provider's current pair.
 */
@RestController
@RequestMapping(value = ProviderKeyResource.PATH)
public class ProviderKeyController implements ProviderKeyResource {

    /**
     * All key storage, zip packing and parsing happen in this service; the controller only adapts
     * HTTP.
     */
    private final ProviderKeyService providerKeyService;

    @Autowired
    public ProviderKeyController(ProviderKeyService providerKeyService) {
        this.providerKeyService = providerKeyService;
    }

    @Override
    @RequestMapping(path = LIST, method = RequestMethod.GET)
    public List<DownloadClientItem> list(@PathVariable("providerId") Integer providerId) {
        // Both providerId and the list come unchanged from the service.
        return providerKeyService.list(providerId);
    }

    @RequestMapping(path = EXPORT, method = RequestMethod.GET)
    public ResponseEntity<byte[]> exportKeyPair(@PathVariable("providerId") Integer providerId, @PathVariable("id") Integer id) {
        // The pair is looked up by its own id together with the provider id; the service decides
        // what happens on a mismatch.
        DownloadFile file = providerKeyService.exportKeyPair(providerId, id);
        // The Content-Type is parsed from the file's stored string, so a malformed value fails
        // here with Spring's InvalidMediaTypeException. The filename is written with the UTF-8
        // charset so that non-ASCII names survive in Content-Disposition.
        return ResponseEntity.ok()
                .contentType(MediaType.parseMediaType(file.getContentType()))
                .header(HttpHeaders.CONTENT_DISPOSITION,
                        ContentDisposition.attachment().filename(file.getFileName(), StandardCharsets.UTF_8).build().toString())
                .body(file.getData());
    }

    /**
     * The zip (private.key and public.key, Base64) is the form's "file" part.
     */
    @RequestMapping(path = IMPORT, method = RequestMethod.POST)
    public void importKeyPair(@PathVariable("providerId") Integer providerId, @RequestParam("file") MultipartFile file) throws IOException {
        // getBytes loads the entire upload; an IOException while reading it propagates to the
        // caller.
        providerKeyService.importKeyPair(providerId, file.getBytes());
    }
}
