/*
 * A plain HTTP or HTTPS media server that builds live URLs through MediaResourceUrlFactory from
 * its scheme, host, optional port and optional path prefix. It accepts only the media types in its
 * fixed set and returns null for any other type. It never offers an archive URL.
 */
package ru.elrinex.middleware.model.media;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import ru.elrinex.middleware.util.media.MediaResourceUrlFactory;

/**
 * Plain HTTP(S) server: the live URL is scheme://hostName[:port]/uriPrefix/resourceId. It has no
 * archive.
 */
@Entity
@DiscriminatorValue("http")
public class HttpMediaServer extends MediaServer {
    /**
     * One set shared by all instances: getSupportedMediaTypes returns it and getLiveUrl checks
     * against it.
     */
    @JsonIgnore
    private static final Set<MediaType> SUPPORTED_MEDIA_TYPES = new HashSet<>(Arrays.asList(
            MediaType.HTTP,
            MediaType.HLS_MONO,
            MediaType.HLS_MULTI,
            MediaType.DASH
    ));

    /**
     * Name of an HttpType constant.
     */
    @Column(nullable = false)
    protected String httpType = HttpType.HTTP.name();

    @Column(nullable = false)
    protected String hostName;

    /**
     * Optional. A null port is passed on to the factory as it is.
     */
    @Column
    protected Integer port;

    @Column
    protected String uriPrefix;

    /**
     * Sets the inherited type to match the "http" discriminator.
     */
    public HttpMediaServer() {
        this.type = "http";
    }

    public String getHttpType() {
        return httpType;
    }

    public void setHttpType(String httpType) {
        this.httpType = httpType;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getUriPrefix() {
        return uriPrefix;
    }

    public void setUriPrefix(String uriPrefix) {
        this.uriPrefix = uriPrefix;
    }

    @Override
    public Set<MediaType> getSupportedMediaTypes() {
        return SUPPORTED_MEDIA_TYPES;
    }

    /**
     * Without a prefix the resource id follows the host directly.
     */
    @Override
    public String getLiveUrl(Media media, MediaType mediaType, boolean onlyBaseUrl) {
        // Types such as MULTICAST or RTMP get null before any URL is built.
        if (!SUPPORTED_MEDIA_TYPES.contains(mediaType))
            return null;
        // A null prefix and an empty prefix both land here. The factory builds only the base, and
        // the resource id is appended straight after it when onlyBaseUrl is false.
        if (uriPrefix == null || uriPrefix.isEmpty()) {
            String baseUrl = MediaResourceUrlFactory.getHttpLiveUrl(httpType, hostName, port, null, null, true);
            return onlyBaseUrl ? baseUrl : baseUrl + media.getResourceId();
        }
        // With a prefix, the factory receives the resource id and the prefix and applies
        // onlyBaseUrl itself.
        return MediaResourceUrlFactory.getHttpLiveUrl(httpType, hostName, port, media.getResourceId(), uriPrefix, onlyBaseUrl);
    }

    /**
     * There is no archive for any type, so this always returns null.
     */
    @Override
    public String getDvrUrlPattern(Media media, MediaType mediaType, boolean onlyBaseUrl) {
        return null;
    }

    public enum HttpType {
        HTTP,
        HTTPS
    }
}
