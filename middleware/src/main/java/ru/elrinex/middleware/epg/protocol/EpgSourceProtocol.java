/*
 * Contract for EPG import protocols: a protocol declares which source types it handles and imports
 * a source into a result.
 */
package ru.elrinex.middleware.epg.protocol;

import ru.elrinex.middleware.model.EpgSource;
import ru.elrinex.middleware.model.EpgSourceType;

public interface EpgSourceProtocol {
    boolean isSupported(EpgSourceType epgSourceType);
    EpgSourceProtocolResult process(EpgSource epgSource, Boolean renewAllEpgSourceEvents) throws InterruptedException;
}
