/*
 * Uploads a small PNG to the admin image endpoint under a temporary key and reads it back. It then
 * creates a channel whose logo names that key and fetches the stored logo by the id the save
 * returned. The same admin session cookie goes with every request, because the temporary slot
 * belongs to the session.
 */
package ru.elrinex.middleware.api.admin.controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The image field of the channel editor: a file uploaded into the session's temporary slot becomes
 * the channel's stored logo when the channel is saved, and is served by id.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AdminImageControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    @SuppressWarnings("unchecked")
    void uploadedLogoIsStoredWithTheChannel() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3×2 image gives known dimensions for the width and height check on the upload
        // response.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        // The current time serves as the temporary key; the same key later ties the channel's logo
        // to this upload.
        String key = String.valueOf(System.currentTimeMillis());
        HttpHeaders headers = new HttpHeaders();
        headers.add(HttpHeaders.COOKIE, rest.postForEntity("/admin/rest/system/login",
                Map.of("type", "CLEAR_TEXT", "login", "admin", "password", "admin"), Map.class)
                .getHeaders().getFirst(HttpHeaders.SET_COOKIE));

        HttpHeaders multipart = new HttpHeaders();
        multipart.addAll(headers);
        multipart.setContentType(MediaType.MULTIPART_FORM_DATA);
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // Overriding getFilename makes the resource go out as a named file part; a plain
        // ByteArrayResource has no filename and would not be sent as a file.
        form.add("file", new ByteArrayResource(png.toByteArray()) {
            @Override
            public String getFilename() {
                return "logo.png";
            }
        });
        Map<String, Object> uploaded = rest.postForObject("/admin/rest/image/temp/" + key + "/upload", new HttpEntity<>(form, multipart), Map.class);
        // The upload answer reports the pixel size and the byte length, here 3, 2 and the PNG's
        // size.
        assertEquals(Map.of("width", 3, "height", 2, "size", png.size()), uploaded);
        assertArrayEquals(png.toByteArray(), rest.exchange("/admin/rest/image/temp/" + key, HttpMethod.GET, new HttpEntity<>(headers), byte[].class).getBody());

        String name = "logo" + UUID.randomUUID().toString().substring(0, 8);
        // The logo is given only by sessionTmpKey; the save response returns the stored image's id
        // under logo.id.
        Map<String, Object> channel = Map.of("displayName", name, "textName", name, "enabled", true, "timeShiftDepth", 3600,
                "logo", Map.of("sessionTmpKey", key));
        Map<String, Object> saved = rest.exchange("/admin/rest/channel", HttpMethod.POST, new HttpEntity<>(channel, headers), Map.class).getBody();
        Object logoId = ((Map<String, Object>) saved.get("logo")).get("id");

        ResponseEntity<byte[]> image = rest.exchange("/admin/rest/image/" + logoId, HttpMethod.GET, new HttpEntity<>(headers), byte[].class);
        assertEquals(MediaType.IMAGE_PNG, image.getHeaders().getContentType());
        // Byte-for-byte equality shows the logo is served exactly as uploaded, and the check above
        // shows it comes out with the PNG content type.
        assertArrayEquals(png.toByteArray(), image.getBody());
    }
}
