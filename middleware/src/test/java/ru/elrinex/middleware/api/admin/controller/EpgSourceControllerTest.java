/*
 * Serves a small XMLTV document from an in-process HTTP server. It stores a source, a source
 * channel and a channel linked to it through the repositories, then starts the import over the
 * admin API. The import finishes on its own time, so the test polls the EPG event repository until
 * three titles appear. It then checks that the admin event list returns the same titles in start
 * order, and it stops the embedded server in the finally block whatever the outcome.
 */
package ru.elrinex.middleware.api.admin.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Collectors;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.EpgEvent;
import ru.elrinex.middleware.model.EpgSource;
import ru.elrinex.middleware.model.EpgSourceChannel;
import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.repository.EpgEventRepository;
import ru.elrinex.middleware.repository.EpgSourceChannelRepository;
import ru.elrinex.middleware.repository.EpgSourceRepository;

/**
 * EPG import: an admin starts the import of an XMLTV source served over HTTP, and the programmes of
 * the source channel land in the EPG of the channel linked to it, today's current one included, and
 * the admin's EPG event list of that channel shows them.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EpgSourceControllerTest {

    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600_000L;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private EpgSourceRepository epgSourceRepository;
    @Autowired
    private EpgSourceChannelRepository epgSourceChannelRepository;
    @Autowired
    private ChannelRepository channelRepository;
    @Autowired
    private EpgEventRepository epgEventRepository;

    @Test
    @SuppressWarnings("unchecked")
    void importedProgrammesReachTheLinkedChannel() throws Exception {
        // Integer division truncates to the start of the current hour, so 10:37:12 becomes
        // 10:00:00 and the first programme always spans the present moment.
        long thisHour = System.currentTimeMillis() / HOUR * HOUR;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss Z");
        // Times are written in UTC with an explicit +0000 offset, so the import reads the same
        // instants whatever the JVM's default zone is.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder xml = new StringBuilder("<tv><channel id=\"src\"><display-name lang=\"en\">Source</display-name></channel>");
        // Three back-to-back one-hour programmes: Show 0 covers the current hour, and Show 1 and
        // Show 2 cover the next two.
        for (int i = 0; i < 3; i++) {
            xml.append("<programme start=\"").append(format.format(new Date(thisHour + i * HOUR)))
                    .append("\" stop=\"").append(format.format(new Date(thisHour + (i + 1) * HOUR)))
                    .append("\" channel=\"src\"><title lang=\"en\">Show ").append(i).append("</title></programme>");
        }
        // Built once up front, so the handler can announce the exact body length in
        // sendResponseHeaders.
        byte[] body = xml.append("</tv>").toString().getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the OS pick a free port, which the source URL below reads back from
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/epg.xml", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/xml");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // A random suffix keeps the source and channel names distinct from rows left by other
            // runs in the same database.
            String name = "epg" + UUID.randomUUID().toString().substring(0, 8);
            EpgSource source = new EpgSource();
            source.setEpgSourceName(name);
            source.setEpgSourceType("XMLTV");
            source.setActive(true);
            source.setEpgSourceUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/epg.xml");
            source = epgSourceRepository.save(source);
            EpgSourceChannel sourceChannel = new EpgSourceChannel();
            sourceChannel.setSource(source);
            sourceChannel.setSourceChannelId("src");
            sourceChannel.setSourceChannelName("Source");
            sourceChannel = epgSourceChannelRepository.save(sourceChannel);
            Channel channel = new Channel();
            channel.setDisplayName(name);
            channel.setTextName(name);
            channel.setEnabled(true);
            channel.setTimeShiftDepth(3600);
            // This link routes the source's "src" programmes into this channel's EPG.
            channel.setEpgSourceChannel(sourceChannel);
            channel = channelRepository.save(channel);

            HttpHeaders headers = new HttpHeaders();
            headers.add(HttpHeaders.COOKIE, rest.postForEntity("/admin/rest/system/login",
                    Map.of("type", "CLEAR_TEXT", "login", "admin", "password", "admin"), Map.class)
                    .getHeaders().getFirst(HttpHeaders.SET_COOKIE));
            // The start endpoint gets force=true, and its response is not checked; only the events
            // that follow are.
            rest.exchange("/admin/rest/epg_source/" + source.getId() + "/start?force=true", HttpMethod.GET,
                    new HttpEntity<>(headers), String.class);

            List<String> titles = List.of();
            // Up to 60 polls 500 ms apart, about 30 s in all, ending as soon as three titles are
            // seen.
            for (int wait = 0; wait < 60 && titles.size() < 3; wait++) {
                Thread.sleep(500);
                // The window from one hour before to four hours after thisHour encloses all three
                // programmes, and the titles are sorted so the result does not depend on
                // repository order.
                titles = epgEventRepository.findForChannelBetweenDates(channel, new Date(thisHour - HOUR), new Date(thisHour + 4 * HOUR))
                        .stream().map(EpgEvent::getTitle).sorted().collect(Collectors.toList());
            }
            assertEquals(List.of("Show 0", "Show 1", "Show 2"), titles);

            // The admin list takes the filter "channel.id;=;<id>" and the sort "start;asc", and it
            // returns its rows under "data".
            List<Map<String, Object>> events = (List<Map<String, Object>>) rest.exchange("/admin/rest/epg_event?filter=channel.id;=;" + channel.getId() + "&sort=start;asc",
                    HttpMethod.GET, new HttpEntity<>(headers), Map.class).getBody().get("data");
            // Show 0, 1 and 2 start in that order, so the start-ascending list must equal the
            // sorted titles.
            assertEquals(titles, events.stream().map(event -> event.get("title")).collect(Collectors.toList()));
        } finally {
            // A delay of 0 stops the server at once.
            server.stop(0);
        }
    }
}
