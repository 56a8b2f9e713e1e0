/*
 * Creates a channel with a random name, an account subscribed to it under the local device
 * provider, and allows that account M3U export. The account then fetches /channels.m3u with Basic
 * auth, retrying until the channel appears, and checks the playlist header, guide link and channel
 * line. The same account fetches /epg.xml and finds the channel in it. A wrong password must give
 * 401.
 */
package ru.elrinex.middleware.api.export.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import ru.elrinex.middleware.api.LocalDeviceProvider;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.AccountRepository;
import ru.elrinex.middleware.repository.ChannelRepository;

/**
 * The M3U playlist and the XMLTV guide of an account allowed them (Basic auth with its login and
 * password): its tariff's channel in both, the playlist pointing at the guide; a wrong password is
 * refused.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ChannelExportControllerTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext context;
    @Autowired
    private ChannelRepository channelRepository;
    @Autowired
    private AccountRepository accountRepository;

    @Test
    void playlistAndGuideOfAnAccountAllowedThem() throws Exception {
        // "m3u_" plus the first 8 characters of a UUID, so the channel and account login are new
        // on each run.
        String name = "m3u_" + UUID.randomUUID().toString().substring(0, 8);
        Channel channel = new Channel();
        channel.setDisplayName("Channel " + name);
        channel.setTextName(name);
        channel.setEnabled(true);
        channel = channelRepository.save(channel);
        Provider provider = LocalDeviceProvider.find(context);
        // The helper creates the account with login name and a tariff containing the channel; the
        // test then finds it by provider and login to change it.
        LocalDeviceProvider.subscribedAccount(context, name, provider, channel);
        Account account = accountRepository.findByProviderLogin(provider, name).get(0);
        // Without this flag the account is not meant to get the export; it is set after the
        // account exists, so it is saved again.
        account.setM3uAllowed(true);
        accountRepository.save(account);
        // Every request through this template sends the account's login and the helper's fixed
        // password.
        TestRestTemplate asAccount = rest.withBasicAuth(name, LocalDeviceProvider.PASSWORD);

        // the channel cache follows the new tariff in the background
        ResponseEntity<String> playlist = asAccount.getForEntity("/channels.m3u", String.class);
        // Up to 50 tries at 200 ms (about 10 s), each one fetching a new playlist until the
        // channel's display name is in it.
        for (int i = 0; i < 50 && !playlist.getBody().contains("Channel " + name); i++) {
            Thread.sleep(200);
            playlist = asAccount.getForEntity("/channels.m3u", String.class);
        }
        // The first line must be the #EXTM3U header with a url-tvg attribute.
        assertTrue(playlist.getBody().startsWith("#EXTM3U url-tvg=\""), playlist.getBody());
        // The guide link in that header ends with the gzipped guide's file name.
        assertTrue(playlist.getBody().contains("epg.xml.gz\""), playlist.getBody());
        // The channel's entry line ends with ", " and its display name, followed by a newline.
        assertTrue(playlist.getBody().contains(", Channel " + name + "\n"), playlist.getBody());

        ResponseEntity<String> guide = asAccount.getForEntity("/epg.xml", String.class);
        assertEquals(HttpStatus.OK, guide.getStatusCode());
        assertTrue(guide.getBody().contains("<tv") && guide.getBody().contains("Channel " + name), guide.getBody());

        // The same login with a wrong password is refused before any playlist is built.
        assertEquals(HttpStatus.UNAUTHORIZED, rest.withBasicAuth(name, "wrong").getForEntity("/channels.m3u", String.class).getStatusCode());
    }
}
