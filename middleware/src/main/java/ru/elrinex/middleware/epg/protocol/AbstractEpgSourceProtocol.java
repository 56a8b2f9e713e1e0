/*
 * Turns an EPG source URL into a local temp file and offers helpers that subclasses use on such
 * files. downloadFile parses the URL and routes it by scheme to an HTTP(S) GET or an FTP retrieve,
 * and each writes the body to a new temp file that is returned to the caller.
 * getFileFromTarArchive copies one tar entry out to a temp file the same way, and getHash gives
 * the hex MD5 of a file's bytes. Per-source storage comes from the injected factory, so
 * setKeyValueStorageFactory must have run before getKeyValueStorage is used. Checked I/O and URL
 * exceptions are rethrown wrapped in RuntimeException.
 */
package ru.elrinex.middleware.epg.protocol;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.DigestUtils;

import ru.elrinex.middleware.model.EpgSource;
import ru.elrinex.middleware.util.storage.KeyValueStorage;
import ru.elrinex.middleware.util.storage.KeyValueStorageFactory;

public abstract class AbstractEpgSourceProtocol implements EpgSourceProtocol {
    private static final Logger logger = LogManager.getLogger(AbstractEpgSourceProtocol.class);

    /**
     * Combined with the source id to name a separate storage module per source, e.g. id 7 gives
     * "epg-protocol-7".
     */
    private static final String KEY_VALUE_STORAGE_PREFIX = "epg-protocol-";
    private static final String TEMP_FILE_PREFIX = "tms-epg-protocol-";
    private static final String TEMP_FILE_SUFFIX = ".tmp";

    /**
     * Set by Spring through the setter below and null until then.
     */
    private KeyValueStorageFactory keyValueStorageFactory;

    @Autowired
    public void setKeyValueStorageFactory(KeyValueStorageFactory keyValueStorageFactory) {
        this.keyValueStorageFactory = keyValueStorageFactory;
    }

    protected KeyValueStorage getKeyValueStorage(EpgSource epgSource) {
        return keyValueStorageFactory.getForModule(KEY_VALUE_STORAGE_PREFIX + epgSource.getId());
    }

    protected File downloadFile(String urlString) {
        URL url = null;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        switch (url.getProtocol()) {
            case "http":
            case "https":
                return downloadFileByHTTP(url);
            case "ftp":
                return downloadFileByFTP(url);
            default:
                throw new IllegalArgumentException("Unknown protocol: " + url.getProtocol() + " in URL: " + urlString);
        }
    }

    /**
     * Copies only the entry the stream is positioned on, so the caller must have advanced it with
     * getNextEntry; read returns -1 at the end of that entry, not of the archive. Directory
     * entries yield null, which callers must check for.
     */
    protected File getFileFromTarArchive(TarArchiveInputStream tarArchiveInputStream) {
    	ArchiveEntry entry = tarArchiveInputStream.getCurrentEntry();
    	if ( entry.isDirectory() ) return null;
    	
    	try {
    		File tempFile = File.createTempFile(TEMP_FILE_PREFIX, TEMP_FILE_SUFFIX);
            try (FileOutputStream fout = new FileOutputStream(tempFile)) {
           		byte[] buffer = new byte[8192];
           		int n = 0;
           		while (-1 != (n = tarArchiveInputStream.read(buffer))) {
           			fout.write(buffer, 0, n);
           		}
            }

    		return tempFile;
    	} catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Result is the 32-character hex MD5 of the whole file content.
     */
    protected String getHash(File file) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (InputStream is = new FileInputStream(file);
                 DigestInputStream dis = new DigestInputStream(is, md5)) {

                return DigestUtils.md5DigestAsHex(dis);
            }
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Steps run in a fixed order: connect, check the greeting reply, optional login, passive
     * binary mode, retrieve, then completePendingCommand to read the final transfer reply, which
     * is checked as well.
     */
    private File downloadFileByFTP(URL url) {
        File tempFile = null;
        FTPClient ftp = new FTPClient();
        FTPClientConfig config = new FTPClientConfig();
        ftp.configure(config);
        try {
            // A URL without an explicit port reports -1, so the standard FTP port 21 is used.
            ftp.connect(url.getHost(), url.getPort() == -1 ? 21 : url.getPort());
            logger.debug("Connected to " + ftp.getReplyString());
            checkFtpReply(ftp.getReplyCode());
            String userInfo = url.getUserInfo();
            if (userInfo != null) {
                // The user-info must split into exactly two parts: "anon:secret" logs in, while
                // "anon" alone or "a:b:c" throws; without user-info no login is attempted.
                String[] userNamePassword = userInfo.split(":");
                if (userNamePassword.length != 2) {
                    throw new IllegalArgumentException("Invalid credentials format in URL: " + url);
                }
                if (!ftp.login(userNamePassword[0], userNamePassword[1])) {
                    throw new RuntimeException("Invalid username/password for " + url);
                }
            }
            // Passive mode has the client open the data connection, and binary type keeps the
            // bytes unchanged by line-ending conversion.
            ftp.enterLocalPassiveMode();
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            tempFile = File.createTempFile(TEMP_FILE_PREFIX, TEMP_FILE_SUFFIX);
            try (InputStream inputStream = ftp.retrieveFileStream(url.getPath())) {
                // retrieveFileStream returns null when the server refuses the transfer; the reply
                // code is then put in the exception.
                if (inputStream == null) {
                    throw new RuntimeException("Bad reply: " + ftp.getReplyCode());
                }
                try (OutputStream outputStream = new FileOutputStream(tempFile)) {
                    IOUtils.copy(inputStream, outputStream);
                }
            }
            // Must follow closing the data stream; without it the server's end-of-transfer reply
            // is not read and a failed transfer goes unnoticed.
            ftp.completePendingCommand();
            checkFtpReply(ftp.getReplyCode());
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            try {
                // Runs on success and on failure; a disconnect error is only logged, so it cannot
                // hide the download result or an earlier exception.
                ftp.disconnect();
            } catch (IOException e) {
                logger.debug(ExceptionUtils.getStackTrace(e));
            }
        }
        return tempFile;
    }

    /**
     * Only 2xx FTP replies pass; e.g. 226 passes, 550 throws.
     */
    private void checkFtpReply(int reply) {
        if (!FTPReply.isPositiveCompletion(reply)) {
            throw new RuntimeException("Bad reply: " + reply);
        }
    }

    private File downloadFileByHTTP(URL url) {
        File tempFile = null;
        HttpClientBuilder builder = HttpClients.custom();
        HttpGet httpGet = new HttpGet(url.toExternalForm());
        try {
            tempFile = File.createTempFile(TEMP_FILE_PREFIX, TEMP_FILE_SUFFIX);
            try (CloseableHttpClient httpClient = builder.build()) {
                try(CloseableHttpResponse response = httpClient.execute(httpGet);) {
                    int status = response.getStatusLine().getStatusCode();
                    // Any status outside 200–299 fails, e.g. 304 or 404, so the temp file is only
                    // filled from a success response.
                    if (status < 200 || status >= 300) {
                        throw new RuntimeException("Bad HTTP status " + status + " for " + url);
                    }
                    try (InputStream inputStream = response.getEntity().getContent()) {
                        try (OutputStream outputStream = new FileOutputStream(tempFile)) {
                            IOUtils.copy(inputStream, outputStream);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return tempFile;
    }
}
