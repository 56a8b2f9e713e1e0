/*
 * Media server entity of the "flussonic" subtype that adds a host name and an optional port and
 * builds live and DVR URLs for a Media. Both URL methods first check the requested media type
 * against a fixed supported set and return null when it is absent. Otherwise they pass the media's
 * resourceId, the host and the port to MediaResourceUrlFactory.
 */
package ru.elrinex.middleware.model.media;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import ru.elrinex.middleware.util.media.MediaResourceUrlFactory;

@Entity
@DiscriminatorValue("flussonic")
public class FlussonicMediaServer extends MediaServer {
    /**
     * Fixed set returned as-is by getSupportedMediaTypes, so every caller receives this same
     * instance.
     */
    @JsonIgnore
    private static final Set<MediaType> SUPPORTED_MEDIA_TYPES = new HashSet<>(Arrays.asList(
            MediaType.HTTP,
            MediaType.HLS_MULTI,
            MediaType.DASH,
            MediaType.RTMP,
            MediaType.RTSP,
            MediaType.HDS,
            MediaType.HLS_MONO,
            MediaType.HLS_MULTI_DVR_GAPS,
            MediaType.HLS_MONO_DVR_GAPS
    ));

    @Column(nullable = false)
    protected String hostName;

    @Column
    protected Integer port;

    /**
     * Sets type to the same value as the discriminator, so a new object carries it before it is
     * stored.
     */
    public FlussonicMediaServer() {
        this.type = "flussonic";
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

    @Override
    public Set<MediaType> getSupportedMediaTypes() {
        return SUPPORTED_MEDIA_TYPES;
    }

    @Override
    public String getLiveUrl(Media media, MediaType mediaType, boolean onlyBaseUrl) {
        if (!SUPPORTED_MEDIA_TYPES.contains(mediaType))
            return null;
        String resourceId = media.getResourceId();
        String hostName = getHostName();
        Integer port = getPort();
        return MediaResourceUrlFactory.getFlussonicLiveUrl(mediaType, hostName, port, resourceId, onlyBaseUrl);
    }

    @Override
    public String getDvrUrlPattern(Media media, MediaType mediaType, boolean onlyBaseUrl) {
        if (!SUPPORTED_MEDIA_TYPES.contains(mediaType))
            return null;
        String resourceId = media.getResourceId();
        String hostName = getHostName();
        Integer port = getPort();
        return MediaResourceUrlFactory.getFlussonicDvrUrl(mediaType, hostName, port, resourceId, onlyBaseUrl);
    }

    /**
     * Equality looks only at hostName and port and ignores any state held by MediaServer, so two
     * servers with the same host and port compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FlussonicMediaServer that = (FlussonicMediaServer) o;
        return Objects.equals(hostName, that.hostName) &&
                Objects.equals(port, that.port);
    }
}
