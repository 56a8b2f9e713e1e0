/*
 * Round-trips a provider key pair through the key endpoints. A freshly generated RSA pair is
 * zipped as two base64 entries, imported into one new provider and exported back, and the exported
 * zip is then imported into a second provider. upload posts the zip as a multipart file, and
 * download reads the provider's key list, checks its single entry's URL and headers, and fetches
 * the zip. The public key bytes must come through both round trips unchanged.
 */
package ru.elrinex.middleware.api.admin.controller.signature;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.util.ZipUtil;

/**
 * The provider editor's key widget: a key pair imported as a zip is listed and exported, and the
 * exported zip imports into another provider with the same keys.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ProviderKeyControllerTest {

    /**
     * Keeps the element type at runtime, so the list response is read as a list of maps.
     */
    private static final ParameterizedTypeReference<List<Map<String, Object>>> ITEMS = new ParameterizedTypeReference<>() {
    };

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ProviderRepository providerRepository;

    @Test
    void exportedKeyPairImportsIntoAnotherProvider() throws Exception {
        HttpHeaders headers = new HttpHeaders();
        headers.add(HttpHeaders.COOKIE, rest.postForEntity("/admin/rest/system/login",
                Map.of("type", "CLEAR_TEXT", "login", "admin", "password", "admin"), Map.class)
                .getHeaders().getFirst(HttpHeaders.SET_COOKIE));
        // A new pair on every run means the comparison cannot pass on keys left over from earlier
        // runs.
        KeyPair keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Base64.Encoder base64 = Base64.getEncoder();
        // The entries private.key and public.key hold the base64 text of the PKCS#8 and X.509
        // encodings that getEncoded returns.
        byte[] zip = ZipUtil.zip(Map.of("private.key", base64.encode(keyPair.getPrivate().getEncoded()),
                "public.key", base64.encode(keyPair.getPublic().getEncoded())));
        Provider first = provider();
        Provider second = provider();

        upload(headers, first, zip);
        Map<String, byte[]> exported = ZipUtil.unzip(download(headers, first));
        // Only the public key is compared, and the export must return its exact bytes.
        assertArrayEquals(base64.encode(keyPair.getPublic().getEncoded()), exported.get("public.key"));

        // The exported entries are zipped again unchanged, so the second import gets exactly what
        // the first export produced.
        upload(headers, second, ZipUtil.zip(exported));
        assertArrayEquals(base64.encode(keyPair.getPublic().getEncoded()), ZipUtil.unzip(download(headers, second)).get("public.key"));
    }

    private Provider provider() {
        // A random name keeps providers apart, and the name also appears in the export's file
        // name.
        String name = "key-" + UUID.randomUUID().toString().substring(0, 8);
        Provider provider = new Provider();
        provider.setProviderName(name);
        provider.setDisplayName(name);
        return providerRepository.save(provider);
    }

    private void upload(HttpHeaders headers, Provider provider, byte[] zip) {
        HttpHeaders multipart = new HttpHeaders();
        // Starts from the session headers so the cookie goes along, then switches the content type
        // to multipart.
        multipart.addAll(headers);
        multipart.setContentType(MediaType.MULTIPART_FORM_DATA);
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // ByteArrayResource has no file name of its own, and giving it one makes the form part go
        // out as a file named keys.zip.
        form.add("file", new ByteArrayResource(zip) {
            @Override
            public String getFilename() {
                return "keys.zip";
            }
        });
        assertEquals(HttpStatus.OK, rest.postForEntity("/admin/rest/provider_key/" + provider.getId() + "/import",
                new HttpEntity<>(form, multipart), Void.class).getStatusCode());
    }

    /**
     * The provider's one listed pair, fetched from the URL the list gives.
     */
    private byte[] download(HttpHeaders headers, Provider provider) {
        List<Map<String, Object>> items = rest.exchange("/admin/rest/provider_key/" + provider.getId(), HttpMethod.GET, new HttpEntity<>(headers), ITEMS).getBody();
        // Each provider is new, so exactly one pair is expected after one import.
        assertEquals(1, items.size());
        assertEquals("/admin/rest/provider_key/" + provider.getId() + "/export/" + items.get(0).get("id"), items.get(0).get("downloadUrl"));
        ResponseEntity<byte[]> zip = rest.exchange((String) items.get(0).get("downloadUrl"), HttpMethod.GET, new HttpEntity<>(headers), byte[].class);
        assertEquals("application/zip", zip.getHeaders().getContentType().toString());
        // The file name is the provider name, a dash, the listed item's text and .zip, sent as an
        // attachment.
        assertEquals(provider.getProviderName() + "-" + items.get(0).get("text") + ".zip", zip.getHeaders().getContentDisposition().getFilename());
        assertTrue(zip.getHeaders().getContentDisposition().isAttachment());
        return zip.getBody();
    }
}
