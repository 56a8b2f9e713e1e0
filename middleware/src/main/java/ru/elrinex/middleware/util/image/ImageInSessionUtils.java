/*
 * Keeps decoded images in the current HTTP session under a caller-chosen key, so a later request
 * can read them back or remove them. Images come either from the first part of a multipart request
 * or from an HTTP GET on a URL, and `ImageUtils.readImage` does the decoding in both cases. The
 * request and session are looked up through `RequestContextHolder`, so every session-touching
 * method must run on a thread bound to a servlet request. Failures are logged and reported to the
 * caller as null.
 */
package ru.elrinex.middleware.util.image;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.Part;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.image.FileStorageType;

@Component
public class ImageInSessionUtils {

    private static final Logger logger = LogManager.getLogger(ImageInSessionUtils.class);

    private ImageUtils imageUtils;

    @Autowired
    public ImageInSessionUtils(ImageUtils imageUtils) {
        this.imageUtils = imageUtils;
    }

    /**
     * Only the first part of the request is read. A request with no parts makes `next()` throw
     * `NoSuchElementException`, which is not caught here.
     */
    public Image readTempImageFromMultipartRequest(String tmpKey) {
        HttpServletRequest request = getRequest();
        try {
            Part imagePart = request.getParts().iterator().next();
            try (InputStream inputStream  = imagePart.getInputStream()) {
                Image image = imageUtils.readImage(inputStream, FileStorageType.POSTGRESQL);
                return saveTmpImageSession(image, getSession(), tmpKey);
            }
        } catch (IOException | ServletException e) {
            logger.error(ExceptionUtils.getStackTrace(e));
        }
        return null;
    }

    public void clearTempImage(String tmpKey) {
        getSession().removeAttribute(tmpKey);
    }

    /**
     * Downloads with `POSTGRESQL` storage and stores the result in the session under `tmpKey`.
     */
    public Image uploadTempImageFromUrl(String tmpKey, String url) {
        return uploadTempImageFromUrl(tmpKey, url, true, FileStorageType.POSTGRESQL);
    }

    /**
     * Returns the downloaded image without storing it in the session, so the key passed along is
     * never used.
     */
    public Image uploadTempImageFromUrl(String url, FileStorageType fileStorageType) {
        return uploadTempImageFromUrl("", url, false, fileStorageType);
    }

    public Image getTempImage(String tmpKey) {
        Object obj = getSession().getAttribute(tmpKey);
        if (obj != null) {
            // A non-`Image` attribute stored under the same key makes this cast throw
            // `ClassCastException`.
            return (Image) obj;
        }
        return null;
    }

    private ServletRequestAttributes getRequestAttributes() {
        // Spring throws `IllegalStateException` here when no request is bound to the current
        // thread.
        return (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
    }

    private HttpSession getSession() {
        // The no-argument `getSession()` creates a session if the request has none.
        return getRequest().getSession();
    }

    private HttpServletRequest getRequest() {
        return getRequestAttributes().getRequest();
    }

    private Image saveTmpImageSession(Image image, HttpSession session, String tmpKey) {
        // A null image leaves any earlier attribute under `tmpKey` unchanged.
        if (image != null) {
            session.setAttribute(tmpKey, image);
        }
        return image;
    }

    private Image uploadTempImageFromUrl(String tmpKey, String url, boolean storeInSession, FileStorageType fileStorageType) {
        HttpURLConnection connection = null;
        try {
            URL imageURL = new URL(url);
            // The cast only succeeds for http and https URLs. Other schemes throw
            // `ClassCastException`, which neither catch clause handles.
            connection = (HttpURLConnection) imageURL.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            int responseCode = connection.getResponseCode();
            Image image = null;
            // Any status other than 200 leaves `image` null. With `storeInSession` set, a null
            // image then stores nothing.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                image = imageUtils.readImage(connection, fileStorageType);
            } else {
                logger.warn("Image file not found by URL {}, response code {}", url, responseCode);
            }
            connection.disconnect();
            if (storeInSession) {
                return saveTmpImageSession(image, getSession(), tmpKey);
            } else {
                return image;
            }
        } catch (MalformedURLException e) {
            logger.error("Malformed URL: " + url);
            return null;
        } catch (IOException e) {
            logger.error("Error while checking URL: " + url);
            return null;
        } finally {
            // Runs on every exit, including the early returns from the catch blocks, so the
            // connection is released even when reading fails.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
