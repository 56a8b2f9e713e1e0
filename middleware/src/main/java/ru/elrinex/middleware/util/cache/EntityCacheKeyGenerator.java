/*
 * Builds string cache keys for images, program guides, channels, provider offers, subscription
 * sets and channel media by joining a type prefix and the entity's fields with "x".
 * Subscription-list keys use an order-independent MD5 digest of the ids, and the media key is
 * itself MD5-hashed.
 */
package ru.elrinex.middleware.util.cache;

import java.awt.Dimension;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.util.DigitalContentType;
import ru.elrinex.middleware.util.image.ImageMode;

@Component
public class EntityCacheKeyGenerator {

    /**
     * For example, object 5, size 100 by 200, extension "png" gives "IMGx5x100x200xpngx" followed
     * by the mode code.
     */
    public String generateImageKey(int objectId,
                                   Dimension imageSize,
                                   String extension,
                                   ImageMode mode) {
        return formatKey("IMG",
                String.valueOf(objectId),
                String.valueOf(imageSize.width),
                String.valueOf(imageSize.height),
                extension,
                mode.getCode()
        );
    }

    public String generateEpgKey(int channelId,
                                 Date date) {
        // The date enters as epoch milliseconds, so two dates on the same day but at different
        // times give different keys.
        return formatKey("EPG",
                String.valueOf(channelId),
                String.valueOf(date.getTime())
        );
    }

    public String generateChannelKey(Integer channelId) {
        return formatKey("CHANNEL",
                channelId.toString()
        );
    }

    public String generateProviderFreeChannelKey(Integer providerId,
                                                 Integer deviceTypeId) {
        return formatKey("FREExTYPE",
                providerId.toString(),
                deviceTypeId.toString()
        );
    }

    public String generateProviderFreeTariffKey(Integer providerId) {
        return formatKey("FREExPROVIDER",
                providerId.toString()
        );
    }

    /**
     * An empty or null list makes getListHash return null, which String.join writes as "null",
     * giving "ACCOUNTxSUBSCRIPTIONSxnull".
     */
    public String generateAccountSubscriptionsKey(List<Integer> subscriptionIds) {
        return formatKey("ACCOUNTxSUBSCRIPTIONS",
                getListHash(subscriptionIds)
        );
    }

    public String generateDeviceSubscriptionsKey(List<Integer> subscriptionIds) {
        return formatKey("DEVICExSUBSCRIPTIONS",
                getListHash(subscriptionIds)
        );
    }

    public String generateChannelMediaDataKey(Integer contentId,
                                              DigitalContentType contentType,
                                              Integer mediaId,
                                              Integer mediaServerId) {
        String key = formatKey("MEDIAxCHANNELxDATAxKEYxFORMAT",
                String.valueOf(contentId),
                contentType.name(),
                String.valueOf(mediaId),
                String.valueOf(mediaServerId)
        );
        // The caller receives only the 32-character hex digest, not the readable joined key.
        return DigestUtils.md5Hex(key);
    }

    /**
     * Returns null for a null or empty list; otherwise the digest does not depend on the input
     * order.
     */
    public String getListHash(List<Integer> subscriptionIds) {
        if (subscriptionIds == null || subscriptionIds.isEmpty()) {
            return null;
        }
        // Sorting happens in place, so the caller's list is reordered and must be mutable.
        subscriptionIds.sort(Integer::compareTo);
        StringBuilder sb = new StringBuilder();
        // Each id is followed by ";", so [1,2] hashes the string "1;2;".
        subscriptionIds.forEach(integer -> sb.append(integer).append(";"));
        return DigestUtils.md5Hex(sb.toString());
    }

    private String formatKey(String... elements) {
        return String.join("x", elements);
    }

}
