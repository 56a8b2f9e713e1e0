/*
 * Picks the live URL or archive pattern a device should play for a channel. getMediaTypes builds
 * an ordered list of candidate types with no duplicates. The URL methods walk that list and, for
 * each type, take the first media that offers it and whose server accepts the device, then return
 * the first non-null URL that media's server gives. offers and getStreamTypes decide what a media
 * offers. Selection rules come from EntityInMemoryCacheStorage on every call.
 */
package ru.elrinex.middleware.services.media;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.model.CasConfig;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.media.Media;
import ru.elrinex.middleware.model.media.MediaServer;
import ru.elrinex.middleware.model.media.MediaStreamType;
import ru.elrinex.middleware.model.media.MediaTypeSelectionRule;
import ru.elrinex.middleware.services.media.validator.FlussonicMediaServerValidator;
import ru.elrinex.middleware.services.media.validator.MediaServerValidator;
import ru.elrinex.middleware.services.media.validator.ValidationResult;
import ru.elrinex.middleware.services.provider.ProviderMatch;
import ru.elrinex.middleware.util.cache.EntityInMemoryCacheStorage;

/**
 * Chooses among a channel's media. A media offers a media type for a purpose (live or time shift)
 * under a CAS config when the purpose is one of its purposes, one of its stream types has that type
 * and config (a media without stream types offers its noCasMediaType without CAS) and its server
 * supports the type. For a device the types are tried in this order: the matching selection rules
 * by priority, its provider's default, then whatever the media offer; servers with a device
 * restriction serve only the listed device types, and multicast is offered only to requests from
 * one of the device provider's networks.
 */
@Service
public class MediaService {

    /**
     * Source of the media type selection rules, read again on each getMediaTypes call.
     */
    private final EntityInMemoryCacheStorage entityInMemoryCacheStorage;

    @Autowired
    public MediaService(EntityInMemoryCacheStorage entityInMemoryCacheStorage) {
        this.entityInMemoryCacheStorage = entityInMemoryCacheStorage;
    }

    public ValidationResult validate(Media media) {
        MediaServer mediaServer = media == null ? null : media.getMediaServer();
        // A server of type "flussonic" gets the Flussonic validator. Every other case, including a
        // missing media or server, gets the base validator, which then reports what is missing.
        MediaServerValidator validator = mediaServer != null && "flussonic".equals(mediaServer.getType())
                ? new FlussonicMediaServerValidator()
                : new MediaServerValidator();
        return validator.validate(media);
    }

    /**
     * The types the media offer for the purpose and CAS config, in the order the media list them.
     */
    public List<MediaServer.MediaType> getPreferredMediaTypes(List<Media> mediaList, Media.Purpose purpose, CasConfig casConfig) {
        // The LinkedHashSet keeps first-seen order and drops repeats: media offering X, Y and then
        // Y, Z give [X, Y, Z].
        Set<MediaServer.MediaType> result = new LinkedHashSet<>();
        for (Media media : mediaList) {
            for (MediaStreamType mediaStreamType : getStreamTypes(media)) {
                if (offers(media, mediaStreamType.getMediaType(), purpose, casConfig)) {
                    result.add(mediaStreamType.getMediaType());
                }
            }
        }
        return new ArrayList<>(result);
    }

    /**
     * The first media of the list that offers the type; null if none does.
     */
    public Media getBestMedia(List<Media> mediaList, MediaServer.MediaType mediaType, Media.Purpose purpose, CasConfig casConfig) {
        // A null device skips the compatibility check, so servers restricted to certain device
        // types still count.
        return getBestMedia(mediaList, mediaType, purpose, casConfig, null);
    }

    /**
     * Null when no media can be played by the device.
     */
    public String getBestMediaUrlForLive(List<Media> mediaList, CasConfig casConfig, Device device, ProviderMatch providerMatch) {
        for (MediaServer.MediaType mediaType : getMediaTypes(mediaList, Media.Purpose.LIVE, casConfig, device, providerMatch)) {
            // A type with no playable media, or whose server gives a null URL, falls through to
            // the next candidate.
            Media media = getBestMedia(mediaList, mediaType, Media.Purpose.LIVE, casConfig, device);
            if (media != null) {
                String url = media.getMediaServer().getLiveUrl(media, mediaType);
                if (url != null) {
                    return url;
                }
            }
        }
        return null;
    }

    /**
     * The archive URL pattern (with ${s}-style markers); null when no time shift media can be
     * played by the device.
     */
    public String getBestMediaUrlPatternForDvr(List<Media> mediaList, CasConfig casConfig, Device device, ProviderMatch providerMatch) {
        for (MediaServer.MediaType mediaType : getMediaTypes(mediaList, Media.Purpose.TIMESHIFT, casConfig, device, providerMatch)) {
            Media media = getBestMedia(mediaList, mediaType, Media.Purpose.TIMESHIFT, casConfig, device);
            if (media != null) {
                String url = media.getMediaServer().getDvrUrlPattern(media, mediaType, false);
                if (url != null) {
                    return url;
                }
            }
        }
        return null;
    }

    /**
     * Archive depth in seconds: the channel's own depth, else the largest depth of its time shift
     * media (the media's own, else its server's), else 0.
     */
    public Integer getEarlyIntervalForChannel(Channel channel, List<Media> mediaList) {
        // The channel's own depth wins even when it is 0.
        if (channel.getTimeShiftDepth() != null) {
            return channel.getTimeShiftDepth();
        }
        int depth = 0;
        for (Media media : mediaList) {
            if (media.getPurposes().contains(Media.Purpose.TIMESHIFT)) {
                Integer mediaDepth = media.getDefaultTimeShiftDepth() != null
                        ? media.getDefaultTimeShiftDepth()
                        : media.getMediaServer().getDefaultTimeShiftDepth();
                if (mediaDepth != null) {
                    // For example, one media with depth 3600 and another without a depth whose
                    // server has 7200 give 7200.
                    depth = Math.max(depth, mediaDepth);
                }
            }
        }
        return depth;
    }

    private Media getBestMedia(List<Media> mediaList, MediaServer.MediaType mediaType, Media.Purpose purpose, CasConfig casConfig, Device device) {
        for (Media media : mediaList) {
            // List order breaks ties: the earliest media offering the type wins.
            if (offers(media, mediaType, purpose, casConfig) && (device == null || isCompatible(media.getMediaServer(), device))) {
                return media;
            }
        }
        return null;
    }

    private List<MediaServer.MediaType> getMediaTypes(List<Media> mediaList, Media.Purpose purpose, CasConfig casConfig,
                                                      Device device, ProviderMatch providerMatch) {
        // The device is dereferenced here, so callers must pass one; its provider may be null.
        Provider provider = device.getProvider();
        boolean live = purpose == Media.Purpose.LIVE;
        Set<MediaServer.MediaType> result = new LinkedHashSet<>();
        // Rules run by ascending priority, with rules that have no priority last.
        entityInMemoryCacheStorage.getMediaTypeSelectionRules().stream()
                .sorted(Comparator.comparing(MediaTypeSelectionRule::getPriority, Comparator.nullsLast(Comparator.naturalOrder())))
                .filter(rule -> rule.getProvider() == null || provider != null && sameId(rule.getProvider().getId(), provider.getId()))
                .filter(rule -> rule.getDeviceType() == null
                        || device.getDeviceType() != null && sameId(rule.getDeviceType().getId(), device.getDeviceType().getId()))
                .map(rule -> live ? rule.getMediaType() : rule.getDvrMediaType())
                .filter(Objects::nonNull)
                .forEach(result::add);
        // Since the set keeps its first position for each type, a provider default that a rule
        // already added does not move.
        if (provider != null) {
            MediaServer.MediaType providerDefault = live ? provider.getDefaultMediaType() : provider.getDefaultDvrMediaType();
            if (providerDefault != null) {
                result.add(providerDefault);
            }
        }
        // Every type the media offer is tried after the rules and the default. Types from rules
        // that no media offers stay in the list, but getBestMedia finds nothing for them.
        result.addAll(getPreferredMediaTypes(mediaList, purpose, casConfig));

        // Multicast stays only when a network matched and the matched provider has the device
        // provider's id. A device of provider 5 calling from a provider 5 network keeps it; the
        // same device calling from elsewhere loses it.
        boolean inProviderNetwork = provider != null && providerMatch != null && providerMatch.getProviderNetwork() != null
                && providerMatch.getProvider() != null && sameId(providerMatch.getProvider().getId(), provider.getId());
        if (!inProviderNetwork) {
            result.remove(MediaServer.MediaType.MULTICAST);
        }
        return new ArrayList<>(result);
    }

    private boolean offers(Media media, MediaServer.MediaType mediaType, Media.Purpose purpose, CasConfig casConfig) {
        MediaServer mediaServer = media.getMediaServer();
        // Missing server, missing purpose, or a type the server does not support all give false
        // before stream types are checked.
        if (mediaServer == null || !media.getPurposes().contains(purpose) || !mediaServer.getSupportedMediaTypes().contains(mediaType)) {
            return false;
        }
        for (MediaStreamType mediaStreamType : getStreamTypes(media)) {
            // CAS configs are compared by id. A stream type without a config matches only a
            // request whose casConfig is null, not one whose config has id 0.
            if (mediaStreamType.getMediaType() == mediaType && sameId(idOf(mediaStreamType.getCasConfig()), idOf(casConfig))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Its stream types, or its noCasMediaType without CAS when it has none.
     */
    private List<MediaStreamType> getStreamTypes(Media media) {
        // Stream types, when present, replace noCasMediaType entirely.
        if (!media.getMediaStreamTypes().isEmpty()) {
            return media.getMediaStreamTypes();
        }
        List<MediaStreamType> result = new ArrayList<>();
        // With neither set the list is empty and the media offers nothing.
        if (media.getNoCasMediaType() != null) {
            // This stream type is built in memory and has no CAS config.
            MediaStreamType noCasStreamType = new MediaStreamType();
            noCasStreamType.setMedia(media);
            noCasStreamType.setMediaType(media.getNoCasMediaType());
            result.add(noCasStreamType);
        }
        return result;
    }

    private boolean isCompatible(MediaServer mediaServer, Device device) {
        // An unrestricted server accepts any device, even one without a device type.
        if (!mediaServer.isDeviceCompatibilityRestrictedPolicy()) {
            return true;
        }
        // A restricted server rejects devices without a device type.
        return device.getDeviceType() != null && mediaServer.getCompatibilityDeviceTypeList().stream()
                .anyMatch(deviceType -> sameId(deviceType.getId(), device.getDeviceType().getId()));
    }

    private static Integer idOf(CasConfig casConfig) {
        return casConfig == null ? null : casConfig.getId();
    }

    private static boolean sameId(Integer first, Integer second) {
        // Two null ids count as the same.
        return Objects.equals(first, second);
    }
}
