/*
 * Gives the local device provider auth key "report-key" and API access, then calls the provider
 * report API as "billing". A registered device reports a finished 60-second viewing of a new
 * channel, and the report must show that channel with one view. Two reports of the same still-open
 * viewing of a second channel must count as one viewer in the current viewers list. Finally an
 * account subscribed now is captured by the monthly DWH snapshot, run by hand for the first day of
 * next month. That month must then be listed and its report exported as xlsx.
 */
package ru.elrinex.middleware.api.provider.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import ru.elrinex.middleware.api.LocalDeviceProvider;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.services.report.ReportService;

/**
 * The billing's reports on the provider API: its devices per device type, the views of a channel
 * that one of its devices reported, the viewers of its channels now, and, once the monthly DWH
 * snapshot has run, the month in the list of account reports and that month's report as xlsx.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@SuppressWarnings("unchecked")
class ReportControllerTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext context;
    @Autowired
    private ChannelRepository channelRepository;

    @Test
    void deviceTypesChannelViewsAndMonthlyAccountReport() {
        // This changes the shared local provider itself, so its key and API flag stay set for any
        // later test using this context.
        Provider provider = LocalDeviceProvider.find(context);
        provider.setAuthkey("report-key");
        provider.setEnableApi(true);
        context.getBean(ProviderRepository.class).save(provider);
        TestRestTemplate billing = rest.withBasicAuth("billing", "report-key");
        Channel channel = new Channel();
        String name = "report_" + UUID.randomUUID().toString().substring(0, 8);
        channel.setDisplayName("Channel " + name);
        channel.setTextName(name);
        channel.setEnabled(true);
        channel = channelRepository.save(channel);

        // A device registered under the helper's login; its headers identify it on the device API
        // calls below.
        HttpHeaders device = LocalDeviceProvider.registeredDevice(rest, LocalDeviceProvider.LOGIN);
        // Seconds since the epoch; session_begin and session_end are sent in seconds.
        long now = System.currentTimeMillis() / 1000;
        // session_begin now-60 and session_end now make one finished viewing of 60 seconds.
        rest.exchange("/tvipapi/json/messages.json", HttpMethod.POST, new HttpEntity<>(Map.of("messages", List.of(Map.of("id", 1,
                "command", "channel_view_stat", "args", Map.of("channel_id", String.valueOf(channel.getId()),
                        "session_begin", String.valueOf(now - 60), "session_end", String.valueOf(now))))), device), Map.class);

        // Only a total of at least one is checked, since other tests may have added devices of any
        // type.
        List<Map<String, Object>> types = data(billing.getForObject("/api/provider/report/device/type", Map.class));
        assertTrue(types.stream().mapToInt(type -> ((Number) type.get("device_count")).intValue()).sum() >= 1, types.toString());

        // Formatted in the JVM's default time zone; the query window is one hour before to one
        // hour after now, which holds the reported viewing.
        SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Map<String, Object>> views = data(billing.getForObject("/api/provider/report/channel?channelIds={id}&dateStart={start}&dateEnd={end}",
                Map.class, channel.getId(), minutes.format(new Date((now - 3600) * 1000)), minutes.format(new Date((now + 3600) * 1000))));
        // The first row must be the new channel's display name with exactly one view.
        assertEquals(List.of(channel.getDisplayName(), 1), List.of(views.get(0).get("channel_name"), views.get(0).get("view_count")));

        // a viewing still open, reported twice, is one viewer of the channel now
        Channel watched = new Channel();
        watched.setDisplayName("Channel " + name + " now");
        watched.setTextName(name + "_now");
        watched.setEnabled(true);
        watched = channelRepository.save(watched);
        // Reports 2 and 3 send the same session_begin and no session_end, so the viewing is still
        // open.
        for (int report = 2; report <= 3; report++) {
            rest.exchange("/tvipapi/json/messages.json", HttpMethod.POST, new HttpEntity<>(Map.of("messages", List.of(Map.of("id", report,
                    "command", "channel_view_stat", "args", Map.of("channel_id", String.valueOf(watched.getId()),
                            "session_begin", String.valueOf(now - 30))))), device), Map.class);
        }
        // Returned as a bare list, unlike the reports above that wrap rows in "data"; 1000 is part
        // of the path.
        List<Map<String, Object>> top = billing.getForObject("/api/provider/report/channel/1000", List.class);
        // The entry must match exactly, with "viewers" 1 despite two reports.
        assertTrue(top.contains(Map.of("channel", watched.getId(), "name", watched.getDisplayName(), "viewers", 1)), top.toString());

        // the monthly DWH snapshot as the scheduler takes it at the start of next month, of an account subscribed now
        LocalDeviceProvider.subscribedAccount(context, name, provider, channel);
        // First day of next month: a run on day 17 of a month gives day 1 of the following month.
        LocalDate nextMonth = LocalDate.now().withDayOfMonth(1).plusMonths(1);
        // Midnight of that day in UTC, as the scheduler would take it.
        context.getBean(ReportService.class).insertDwhAccountData(OffsetDateTime.of(nextMonth.atStartOfDay(), ZoneOffset.UTC));
        // The month list shows dates as dd.MM.yyyy, and the export takes the same text as
        // firstDayOfMonth.
        String month = nextMonth.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        List<Map<String, Object>> months = billing.getForObject("/api/provider/report/account/provider/date?providerId={id}", List.class, provider.getId());
        assertTrue(months.stream().anyMatch(item -> month.equals(item.get("text"))), months.toString());
        ResponseEntity<byte[]> xlsx = billing.getForEntity("/api/provider/report/account/provider?providerId={id}&firstDayOfMonth={month}&exportType=xlsx",
                byte[].class, provider.getId(), month);
        assertEquals(HttpStatus.OK, xlsx.getStatusCode());
        // An xlsx file is a ZIP archive, so its first two bytes are "PK".
        assertEquals("PK", new String(xlsx.getBody(), 0, 2));
    }

    /**
     * Unwraps the "data" list of a list response.
     */
    private static List<Map<String, Object>> data(Map<String, Object> listResponse) {
        return (List<Map<String, Object>>) listResponse.get("data");
    }
}
