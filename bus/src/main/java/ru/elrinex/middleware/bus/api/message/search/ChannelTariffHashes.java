/*
 * A channel's id and EPG version, both inherited, plus the set of hashes of its tariff packages,
 * usually built through the of factory.
 */
package ru.elrinex.middleware.bus.api.message.search;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Атрибуты канала и хэши его пакетов
 */
public class ChannelTariffHashes extends ChannelEpgVersion {

    private Set<String> tariffHashes = new HashSet<String>();

    /**
     * Adds into the live default set, so duplicates collapse: hashes [a, b, a] give a set of two;
     * a null collection throws NullPointerException.
     */
    public static ChannelTariffHashes of(Integer channelId, Long epgVersion, Collection<String> tariffHashes) {
        ChannelTariffHashes result = new ChannelTariffHashes();
        result.setChannelId(channelId);
        result.setEpgVersion(epgVersion);
        result.getTariffHashes().addAll(tariffHashes);
        return result;
    }

    public Set<String> getTariffHashes() {
        return tariffHashes;
    }

    public void setTariffHashes(Set<String> tariffHashes) {
        this.tariffHashes = tariffHashes;
    }

}
