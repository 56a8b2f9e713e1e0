/*
 * Drives stream selection end to end. It creates a channel and an account subscribed to it under
 * the local provider, then posts a media server and a media with HLS_MONO and DASH stream types
 * through the admin API. A selection rule for the provider first names HLS_MONO and is then
 * updated to DASH, and each time the device's channels.json must give the matching URL.
 * awaitChannelUrl polls for that URL, and the rule is deleted in finally.
 */
package ru.elrinex.middleware.api.admin.controller.media;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

import ru.elrinex.middleware.api.LocalDeviceProvider;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.ChannelRepository;

/**
 * A channel the admin puts on a Flussonic server in two formats: a subscribed device gets in
 * channels.json the stream of the format the selection rule for its provider names, HLS, then
 * DASH once the admin changes the rule.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@SuppressWarnings("unchecked")
class MediaTypeSelectionRuleControllerTest {

    private static final String FLUSSONIC = "ru.elrinex.middleware.model.media.FlussonicMediaServer";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext context;
    @Autowired
    private ChannelRepository channelRepository;

    @Test
    void theRuleChoosesTheStreamTheDeviceGets() throws Exception {
        // A millisecond timestamp makes the channel, account, server and media names unique per
        // run.
        String name = "selection_rule_" + System.currentTimeMillis();
        Provider provider = LocalDeviceProvider.find(context);
        Channel channel = new Channel();
        channel.setDisplayName(name);
        channel.setTextName(name);
        channel.setEnabled(true);
        channel = channelRepository.save(channel);
        LocalDeviceProvider.subscribedAccount(context, name, provider, channel);

        HttpHeaders admin = new HttpHeaders();
        admin.add(HttpHeaders.COOKIE, rest.postForEntity("/admin/rest/system/login",
                Map.of("type", "CLEAR_TEXT", "login", "admin", "password", "admin"), Map.class)
                .getHeaders().getFirst(HttpHeaders.SET_COOKIE));
        // channelUrl below is built from this host and port.
        Map<String, Object> server = post("/admin/rest/media_server", Map.of("@class", FLUSSONIC, "name", name, "hostName", "127.0.0.1", "port", 8081), admin);
        // The body gives the media "@id" 1, and each stream type points back to it through
        // "media": 1 instead of holding a nested copy.
        post("/admin/rest/media", Map.of("@id", 1, "name", name, "resourceId", name, "purposes", List.of("LIVE"),
                "mediaServer", Map.of("@class", FLUSSONIC, "id", server.get("id")),
                "mediaStreamTypes", List.of(Map.of("mediaType", "HLS_MONO", "media", 1), Map.of("mediaType", "DASH", "media", 1)),
                "channels", List.of(Map.of("id", channel.getId()))), admin);
        List<Map<String, Object>> servers = (List<Map<String, Object>>) rest.exchange("/admin/rest/media_server?filter=name;=;" + name,
                HttpMethod.GET, new HttpEntity<>(admin), Map.class).getBody().get("data");
        // The list returns the subclass name as "@class", showing that the polymorphic type
        // survived the save.
        assertEquals(FLUSSONIC, servers.get(0).get("@class"));

        HttpHeaders device = LocalDeviceProvider.registeredDevice(rest, name);
        // The base URL is the host, the port and then the media's resourceId, which equals name;
        // the assertions expect /index.m3u8 for HLS_MONO and /index.mpd for DASH.
        String channelUrl = "http://127.0.0.1:8081/" + name;

        Map<String, Object> rule = post("/admin/rest/media_type_selection_rule", Map.of("priority", 0, "provider", Map.of("id", provider.getId()), "mediaType", "HLS_MONO"), admin);
        try {
            assertEquals(channelUrl + "/index.m3u8", awaitChannelUrl(device, channel.getId(), channelUrl + "/index.m3u8"));
            // Posting with the rule's id updates the same rule, keeping its priority and provider,
            // and switches it to DASH.
            post("/admin/rest/media_type_selection_rule", Map.of("id", rule.get("id"), "priority", 0, "provider", Map.of("id", provider.getId()), "mediaType", "DASH"), admin);
            assertEquals(channelUrl + "/index.mpd", awaitChannelUrl(device, channel.getId(), channelUrl + "/index.mpd"));
        } finally {
            // The rule is deleted in finally so it cannot steer other tests that use the same
            // provider.
            rest.exchange("/admin/rest/media_type_selection_rule/" + rule.get("id"), HttpMethod.DELETE, new HttpEntity<>(admin), Void.class);
        }
    }

    /**
     * Posts the body with the admin cookie and returns the response body as a map.
     */
    private Map<String, Object> post(String path, Object body, HttpHeaders admin) {
        return rest.exchange(path, HttpMethod.POST, new HttpEntity<>(body, admin), Map.class).getBody();
    }

    /**
     * The channel's URL in the device's channels.json once it is the expected one (the rules
     * reach the devices' cache after the save's commit), or after 5 s.
     */
    private String awaitChannelUrl(HttpHeaders device, Integer channelId, String expected) throws InterruptedException {
        String url = null;
        // Makes at most 50 tries 100 ms apart and stops once the expected URL shows. It returns
        // the last URL seen, or null if the channel was missing, so the caller's assertion reports
        // what the device actually got.
        for (int i = 0; i < 50 && !expected.equals(url); i++) {
            Thread.sleep(100);
            Map<String, Object> response = (Map<String, Object>) rest.exchange("/tvipapi/json/channels.json", HttpMethod.GET,
                    new HttpEntity<>(device), Map.class).getBody().get("response");
            url = ((List<Map<String, Object>>) response.get("channels")).stream().filter(channel -> channelId.equals(channel.get("id")))
                    .map(channel -> (String) channel.get("url")).findFirst().orElse(null);
        }
        return url;
    }
}
