/*
 * A media server for multicast that accepts only the MULTICAST type and builds its URL from the
 * media's resource id through MediaResourceUrlFactory. It never offers an archive.
 */
package ru.elrinex.middleware.model.media;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Collections;
import java.util.Set;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import ru.elrinex.middleware.util.media.MediaResourceUrlFactory;

/**
 * Multicast network: the media's resource id is the group address, e.g. "239.0.0.1:1234", and the
 * live URL is "udp://" plus it. It has no archive.
 */
@Entity
@DiscriminatorValue("multicast")
public class MulticastMediaServer extends MediaServer {
    /**
     * Collections.singleton gives an immutable one-element set, shared by all instances.
     */
    @JsonIgnore
    private static final Set<MediaType> SUPPORTED_MEDIA_TYPES = Collections.singleton(MediaType.MULTICAST);

    /**
     * Sets the inherited type to match the "multicast" discriminator.
     */
    public MulticastMediaServer() {
        this.type = "multicast";
    }

    @Override
    public Set<MediaType> getSupportedMediaTypes() {
        return SUPPORTED_MEDIA_TYPES;
    }

    @Override
    public String getLiveUrl(Media media, MediaType mediaType, boolean onlyBaseUrl) {
        if (!SUPPORTED_MEDIA_TYPES.contains(mediaType))
            return null;
        // With onlyBaseUrl, the factory gets an empty string and media is never read, so media may
        // be null in that case.
        return MediaResourceUrlFactory.getMulticastLiveUrl(onlyBaseUrl ? "" : media.getResourceId());
    }

    @Override
    public String getDvrUrlPattern(Media media, MediaType mediaType, boolean onlyBaseUrl) {
        // Returns null for every type, because there is no archive.
        return null;
    }
}
