/*
 * Serves XMLTV programme-guide data for a tariff set, plus the URL clients use to fetch it.
 * getEpgXml first asks the PostgreSQL file storage for a stored document keyed by the tariff hash.
 * If there is none, it builds one from cached channels and cached EPG events over a configured day
 * window, rewrites icon URLs against the request's root URL and serialises the result with Jackson
 * XML. getEpgXmlGz gzips that output, and getXmltvFileURL builds the address of the gzipped
 * variant with the account's credentials embedded; all three use the HTTP request only for its
 * root URL.
 */
package ru.elrinex.middleware.services.export;

import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.http.client.utils.URIBuilder;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ru.elrinex.epgutils.xmltv.tag.Channel;
import ru.elrinex.epgutils.xmltv.tag.Programme;
import ru.elrinex.epgutils.xmltv.tag.Tv;
import ru.elrinex.middleware.api.export.mapper.EpgMapper;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.dto.cached.EpgEventCachedDto;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.repository.cache.ChannelCacheRepository;
import ru.elrinex.middleware.repository.cache.EpgEventCacheRepository;
import ru.elrinex.middleware.services.filestorage.PostgresqlFileStorageService;
import ru.elrinex.middleware.util.DateProvider;
import ru.elrinex.middleware.util.EpgEventProcessor;
import ru.elrinex.middleware.util.image.RootUrlFilterConverter;
import ru.elrinex.spring.UrlUtils;

@Service
public class EpgXmltvFilePathService {
    private static final Logger logger = LogManager.getLogger(EpgXmltvFilePathService.class);

    /**
     * Suffixes for the plain and gzipped guide; getXmltvFileURL always points at the gzipped one,
     * as /epg.xml.gz.
     */
    public final static String EPG_XMLTV_FILE_EXTENSION = "xml";
    public final static String EPG_XMLTV_GZ_FILE_EXTENSION = "xml.gz";

    private final ChannelCacheRepository channelCacheRepository;
    private final EpgEventCacheRepository epgEventCacheRepository;
    private final EpgMapper epgMapper;
    private final DateProvider dateProvider;
    private final ConfigurationService configurationService;
    private final PostgresqlFileStorageService postgresqlFileStorageService;


    @Autowired
    public EpgXmltvFilePathService(ChannelCacheRepository channelCacheRepository,
                                   EpgEventCacheRepository epgEventCacheRepository,
                                   EpgMapper epgMapper,
                                   DateProvider dateProvider,
                                   ConfigurationService configurationService,
								   PostgresqlFileStorageService postgresqlFileStorageService) {
        this.channelCacheRepository = channelCacheRepository;
        this.epgEventCacheRepository = epgEventCacheRepository;
        this.epgMapper = epgMapper;
        this.dateProvider = dateProvider;
        this.configurationService = configurationService;
        this.postgresqlFileStorageService = postgresqlFileStorageService;
    }

    /**
     * Returns the current request's root URL with the account login and password placed in the URI
     * user-info, followed by /epg.xml.gz, or null when the root URL cannot be parsed as a URI.
     */
    public String getXmltvFileURL(Account account, HttpServletRequest httpServletRequest){
        String uri = String.format("/epg.%s", EPG_XMLTV_GZ_FILE_EXTENSION);

        try{
            URI rootUri = new URIBuilder(getRootUrl(httpServletRequest))
                    .setUserInfo(account.getLogin(), account.getGivenPassword())
                    .build();

            String rootUriASCII = rootUri.toASCIIString();
            // Strips one trailing slash so the joined result has a single separator; a root ending
            // in "/" would otherwise give "//epg.xml.gz".
            if(rootUriASCII.charAt(rootUriASCII.length() - 1) == '/'){
                rootUriASCII = rootUriASCII.substring(0, rootUriASCII.length() - 1);
            }

            return String.join("", rootUriASCII, uri);
        } catch (URISyntaxException e) {
            logger.error(ExceptionUtils.getMessage(e));
            return null;
        }
    }

    /**
     * Compresses the bytes from getEpgXml in memory and logs and returns an empty array on an I/O
     * failure; an empty guide still yields a valid gzip stream with no content.
     */
    public byte[] getEpgXmlGz(String tarifsHash, HttpServletRequest httpServletRequest){
        byte[] epgAsFile = getEpgXml(tarifsHash, httpServletRequest);
        try(
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(epgAsFile.length);
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                ){
            gzipOutputStream.write(epgAsFile);
            // flush remaining compressed data and the gzip trailer before reading the buffer
            gzipOutputStream.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            logger.error(ExceptionUtils.getMessage(e));
            return new byte[0];
        }
    }

    /**
     * Returns the stored document for tarifsHash unchanged when storage has one; otherwise builds
     * the guide and returns its UTF-8 bytes, or an empty array if serialisation fails.
     */
    public byte[] getEpgXml(String tarifsHash, HttpServletRequest httpServletRequest) {

        byte[] bytes = postgresqlFileStorageService.getFile(tarifsHash);
        if(bytes != null) {
            return bytes;
        }
        // This empty result is what gets returned if XML writing below throws, so the build path
        // never returns null.
        bytes = new byte[0];
        
        // Day offsets are relative to today and the loop runs from START_DAY inclusive to END_DAY
        // exclusive, so offsets -1 and 3 fetch days -1, 0, 1 and 2, and END_DAY <= START_DAY
        // fetches no events at all.
        int START_DAY = configurationService.getM3uEpgStartDateOffset();
        int END_DAY =  configurationService.getM3uEpgEndDateOffset();

        List<ChannelCachedDto> channelCachedDtos = channelCacheRepository.getChannels(tarifsHash);

        // A set, so programmes that compare equal under Programme's equals are kept only once
        // across channels and days.
        Set<Programme> programmes = new HashSet<>();
        for(ChannelCachedDto channelCachedDto : channelCachedDtos){
            for(int day = START_DAY; day < END_DAY; day++){
                Date epgDate = dateProvider.getStartOfDayNowWithInterval(day, ChronoUnit.DAYS);
                List<EpgEventCachedDto> cachedEpg = epgEventCacheRepository.getCachedEpg(channelCachedDto.getId(), epgDate);

                // A null list means nothing is cached for that channel and day; that pair is
                // skipped rather than failing the whole export.
                if(cachedEpg != null){
                    Set<Programme> programmesForChannel = epgMapper.mapEpgEventCachedDtos(cachedEpg);
                    // Each channel's own offsetMins is applied to its programmes before they are
                    // merged with those of other channels.
                    programmesForChannel = EpgEventProcessor.filterProgrammeWithOffset(programmesForChannel, channelCachedDto.getOffsetMins());
                    programmes.addAll(programmesForChannel);
                }
            }
        }

        Tv tv = new Tv();
        // The tv element's date is the start of today, whatever day window was fetched.
        tv.setDate(dateProvider.getStartOfDayToday());
        Set<Channel> channels = epgMapper.mapChannels(channelCachedDtos);
        String rootUrl = getRootUrl(httpServletRequest);

        // Icons of both channels and programmes go through the root-URL filter with this request's
        // root, so the same cached data is rendered against whichever root URL the request came in
        // on.
        channels.forEach(channel -> RootUrlFilterConverter.filterIconsWithRootUrl(channel.getIcon(), rootUrl) );
        programmes.forEach(programme -> RootUrlFilterConverter.filterIconsWithRootUrl(programme.getIcon(), rootUrl) );

        tv.setChannel(channels);
        tv.setProgramme(programmes);

        // A fresh mapper is created per call, and Jackson writes only the element tree, so the XML
        // declaration and the XMLTV DOCTYPE are prepended by hand, joined by newlines.
        XmlMapper xmlMapper = new XmlMapper();
        try {
            String xmltvContent = xmlMapper.writeValueAsString(tv);
            xmltvContent = String.join("\n",
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
                    "<!DOCTYPE tv SYSTEM \"http://xmltv.cvs.sourceforge.net/viewvc/xmltv/xmltv/xmltv.dtd\">",
                    xmltvContent);
			bytes = xmltvContent.getBytes(StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The stack trace is logged and the empty array set above is returned.
            logger.error(ExceptionUtils.getStackTrace(e));
        }

		return bytes;
    }

    /**
     * Both the download URL and icon rewriting take their root from this one delegate.
     */
    private String getRootUrl(HttpServletRequest httpServletRequest){
		return UrlUtils.getRootUrl(httpServletRequest);
	}
}
