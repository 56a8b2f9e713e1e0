/*
 * Checks that the XMLTV tags survive a read, a write and a second read with the mapper set up for
 * tolerant reading. It reads a small document with two channels and two programmes, asserts chosen
 * fields, including the one left null by a skipped bad attribute, then writes the tree back and
 * requires the re-read tree to equal the first.
 */
package ru.elrinex.epgutils.xmltv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import ru.elrinex.epgutils.xmltv.tag.Channel;
import ru.elrinex.epgutils.xmltv.tag.Programme;
import ru.elrinex.epgutils.xmltv.tag.Tv;
import ru.elrinex.epgutils.xmltv.tag.channel.DisplayName;
import ru.elrinex.epgutils.xmltv.tag.channel.Icon;
import ru.elrinex.epgutils.xmltv.tag.programme.Rating;
import ru.elrinex.epgutils.xmltv.tag.programme.Title;
import ru.elrinex.epgutils.xmltv.util.SkipExceptionModuleFactory;

class XmltvReadWriteTest {

    // The icon's width is not a number: only that attribute is skipped, the rest is read.
    private static final String XML = """
            <tv date="20240101000000 +0300">
              <channel id="one"><display-name lang="ru">Первый</display-name><display-name lang="en">First</display-name>
                <icon src="http://logo/one.png" width="wide" height="40"/></channel>
              <channel id="two"><display-name>Second</display-name></channel>
              <programme start="20240101100000 +0300" stop="20240101110000 +0300" channel="one">
                <title lang="ru">Новости</title><title lang="en">News</title>
                <credits><director>Director</director><actor>Actor A</actor><actor>Actor B</actor></credits>
                <rating system="RU"><value>16+</value></rating>
              </programme>
              <programme start="20240101110000 +0300" stop="20240101120000 +0300" channel="two">
                <title lang="en">Film</title><length units="minutes">60</length>
              </programme>
            </tv>
            """;

    @Test
    void readWriteRead() throws Exception {
        // Set up as EpgSourceXmlTvProtocol does.
        XmlMapper xmlMapper = new XmlMapper(SkipExceptionModuleFactory.create());
        // Without this, elements the tag classes do not map would fail the whole read instead of
        // being ignored.
        xmlMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

        // The non-numeric icon width is logged and skipped here rather than throwing.
        Tv tv = xmlMapper.readValue(XML, Tv.class);

        // toMap throws on a duplicate key, so this also checks that each channel id is read once.
        Map<String, Channel> channels = tv.getChannel().stream().collect(Collectors.toMap(Channel::getId, Function.identity()));
        assertEquals(Set.of("one", "two"), channels.keySet());
        // Compared as sets, so the order of the two display names in the XML does not matter.
        assertEquals(Set.of(new DisplayName("ru", "Первый"), new DisplayName("en", "First")), channels.get("one").getDisplayName());
        Icon icon = channels.get("one").getIcon().iterator().next();
        assertEquals("http://logo/one.png", icon.getSrc());
        // Null shows the bad width was skipped rather than defaulted, while the height after it
        // was still read.
        assertNull(icon.getWidth());
        assertEquals(40, icon.getHeight());

        Programme news = tv.getProgramme().stream().filter(p -> "one".equals(p.getChannel())).findFirst().orElseThrow();
        assertEquals(Set.of(new Title("ru", "Новости"), new Title("en", "News")), news.getTitle());
        assertEquals(Set.of(new Rating("RU", "16+")), news.getRating());
        assertEquals(List.of("Director"), news.getCredit().getDirector());
        assertEquals(List.of("Actor A", "Actor B"), news.getCredit().getActor());
        // The start attribute carries a +0300 offset, so the expected epoch milliseconds are for
        // the same wall time three hours earlier in UTC.
        assertEquals(1704092400000L, news.getStart().getTime());
        assertEquals(2, tv.getProgramme().size());

        String written = xmlMapper.writeValueAsString(tv);
        assertTrue(written.startsWith("<tv "));
        // Comparing the whole Tv relies on equals down the tree; the written copy has no icon
        // width at all, which matches the null read the first time.
        assertEquals(tv, xmlMapper.readValue(written, Tv.class));
    }
}
