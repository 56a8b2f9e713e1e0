/*
 * Downloads one XMLTV file for a source and compares its hash with the hash stored for the source,
 * returning an unchanged result when they match unless import is forced. Otherwise the file is
 * parsed, according to the extension in the URL, as plain XML, gzip, zip, tar or tar.gz, giving
 * one Tv document per file or archive entry. All parsing finishes and the temp file is deleted
 * before mapping starts. EpgSourceMapper then makes two passes over one shared channel map:
 * channels from every document first, then events from every document, so every channel is in the
 * map before any event is mapped.
 */
package ru.elrinex.middleware.epg.protocol.xmltv;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

import ru.elrinex.epgutils.xmltv.tag.Tv;
import ru.elrinex.epgutils.xmltv.util.SkipExceptionModuleFactory;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.epg.protocol.AbstractEpgSourceProtocol;
import ru.elrinex.middleware.epg.protocol.EpgSourceMapper;
import ru.elrinex.middleware.epg.protocol.EpgSourceProtocolResult;
import ru.elrinex.middleware.model.EpgSource;
import ru.elrinex.middleware.model.EpgSourceChannel;
import ru.elrinex.middleware.model.EpgSourceType;
import ru.elrinex.middleware.util.FileExtension;
import ru.elrinex.middleware.util.storage.KeyValueStorage;

@Component
public class EpgSourceXmlTvProtocol extends AbstractEpgSourceProtocol {

    private static final Logger logger = LogManager.getLogger(EpgSourceXmlTvProtocol.class);

    /**
     * Key under which the hash of the last fully parsed file is kept in the source's key-value
     * storage.
     */
    private static final String HASH_KEY = "file_hash";

    private final ConfigurationService configurationService;

    public EpgSourceXmlTvProtocol(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    @Override
    public boolean isSupported(EpgSourceType epgSourceType) {
        return epgSourceType.equals(EpgSourceType.XMLTV);
    }

    @Override
    public EpgSourceProtocolResult process(EpgSource epgSource, Boolean forceImport) throws InterruptedException {

        logger.info("XML TV protocol: Downloading/extracting XML {}.", epgSource);
        File tempFile = null;
        KeyValueStorage keyValueStorage = getKeyValueStorage(epgSource);
        List<Tv> tvList = new ArrayList<>();

        try {
            String epgSourceURL = epgSource.getEpgSourceUrl();
            // Thrown as IllegalArgumentException, so the IOException catch below does not wrap it;
            // finally still runs with a null temp file, which deleteTempFile ignores.
            if (StringUtils.isEmpty(epgSourceURL)) {
                throw new IllegalArgumentException("XML TV protocol: EPG source URL can't be null or empty.");
            }
            XmlMapper xmlMapper = new XmlMapper(SkipExceptionModuleFactory.create());
            // Unknown elements and attributes are ignored instead of failing the read.
            xmlMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            tempFile = downloadFile(epgSourceURL);
            String hash = getHash(tempFile);
            String oldHash = null;
            // When forced, oldHash stays null, so the comparison below is false and the file is
            // always parsed.
            if (forceImport) {
                logger.warn("XML TV protocol: Enabled force import mode for {}. ", epgSource);
            } else {
                oldHash = (String) keyValueStorage.get(HASH_KEY);
            }
            // Returns before parsing; finally still deletes the temp file, and the stored hash is
            // left as it was.
            if (hash.equals(oldHash)) {
                logger.debug("XML TV protocol: Hash not changed ({}) for {}.", hash, epgSource);
                return new EpgSourceProtocolResult(EpgSourceProtocolResult.Type.SOURCE_FILE_UNCHANGED);
            }
            logger.debug("XML TV protocol: New file hash ({}) for {}.", hash, epgSource);
            // The format is taken from the URL's extension, not from the downloaded content.
            FileExtension fileExtension = FileExtension.getExtensionFromFilename(epgSourceURL);
            switch (fileExtension) {
                case XML:
                    tvList.add(xmlMapper.readValue(tempFile, Tv.class));
                    break;
                case GZ:
                    try (GzipCompressorInputStream gzipCompressorInputStream = new GzipCompressorInputStream(new FileInputStream(tempFile))) {
                        tvList.add(xmlMapper.readValue(gzipCompressorInputStream, Tv.class));
                    }
                    break;
                case ZIP:
                    // Every non-directory zip entry is parsed as its own Tv document; an
                    // unreadable entry aborts the whole import.
                    try (ZipFile zipFile = new ZipFile(tempFile)) {
                        Enumeration<? extends ZipEntry> entries = zipFile.entries();
                        while (entries.hasMoreElements()) {
                            ZipEntry entry = entries.nextElement();
                            if (entry.isDirectory()) {
                                continue;
                            }
                            tvList.add(xmlMapper.readValue(zipFile.getInputStream(entry), Tv.class));
                        }
                    }
                    break;
                case TGZ:
                case TAR_GZ:
                    // This branch decompresses with java.util.zip's GZIPInputStream, while the GZ
                    // branch uses the commons-compress gzip stream.
                    try (TarArchiveInputStream tarGzArchiveInputStream = new TarArchiveInputStream(new GZIPInputStream(new FileInputStream(tempFile)))) {
                        parseFromTarArchive(tarGzArchiveInputStream, xmlMapper, tvList);
                    }
                    break;
                case TAR:
                    try (TarArchiveInputStream tarArchiveInputStream = new TarArchiveInputStream(new FileInputStream(tempFile))) {
                        parseFromTarArchive(tarArchiveInputStream, xmlMapper, tvList);
                    }
                    break;
                default:
                    // An unrecognised extension is still tried as plain XML; a read failure is
                    // rethrown with the file name, source and cause message.
                    try {
                        tvList.add(xmlMapper.readValue(tempFile, Tv.class));
                    } catch (IOException e) {
                        throw new IllegalArgumentException(
                                String.format("XML TV protocol: Failure when trying to read the file: %s as XML for %s. More info: %s",
                                        tempFile.getName(), epgSource.toString(), ExceptionUtils.getMessage(e))
                        );
                    }
            }
            // Stored only after every document parsed, so a failed parse keeps the old hash and
            // the next run tries the file again.
            keyValueStorage.set(HASH_KEY, hash);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Runs on every path, including the early unchanged return and any exception.
            deleteTempFile(tempFile);
        }

        EpgSourceProtocolResult result = new EpgSourceProtocolResult(EpgSourceProtocolResult.Type.SOURCE_FILE_PROCESSED);

        logger.debug("XML TV protocol: Parsing channels in {}", epgSource);
        Map<String, EpgSourceChannel> epgSourceChannels = new HashMap<>();
        Date epgImportDepthDate = configurationService.getEpgImportDepthDate();
        EpgSourceMapper epgSourceMapper = new EpgSourceMapper();
        logger.debug("XML TV protocol: Parsing EPG source channels for {}.", epgSource);
        for (Tv tv : tvList) {
            epgSourceMapper.createEpgSourceChannels(tv, epgSource, epgSourceChannels, result);
        }
        logger.debug("XML TV protocol: Parsing EPG events from programme for {}.", epgSource);
        for (Tv tv : tvList) {
            epgSourceMapper.createEpgSourceEventsByEpgSourceChannels(tv, epgSource, epgSourceChannels, epgImportDepthDate, result);
        }
        logger.info("XML TV protocol: Parsing EPG completed for {}", epgSource);

        return result;
    }

    /**
     * Reads tar entries in order, skipping directories, copies each file entry to its own temp
     * file through getFileFromTarArchive, parses it into tvList and then deletes that temp file.
     */
    private void parseFromTarArchive(TarArchiveInputStream tarArchiveInputStream,
                                     XmlMapper xmlMapper, List<Tv> tvList)
            throws IOException {

        ArchiveEntry tarEntry;
        while ((tarEntry = tarArchiveInputStream.getNextEntry()) != null) {
            if (tarEntry.isDirectory()) {
                continue;
            }
            File tempFile = getFileFromTarArchive(tarArchiveInputStream);
            tvList.add(xmlMapper.readValue(tempFile, Tv.class));
            deleteTempFile(tempFile);
        }
    }

    /**
     * Null or already missing files are ignored; a failed delete is only logged as a warning and
     * never thrown.
     */
    private void deleteTempFile(File tmpFile) {
        if (tmpFile != null && tmpFile.exists()) {
            boolean deleted = tmpFile.delete();
            if (deleted) {
                logger.debug("Temp file is deleted.");
            } else {
                logger.warn("Temp file was not deleted.");
            }
        }
    }

}
