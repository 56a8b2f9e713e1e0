/*
 * Spring Data repository for VNC session history, queried by open state.
 */
package ru.elrinex.middleware.repository;

import java.util.List;

import ru.elrinex.middleware.model.VncSessionHistory;

public interface VncSessionHistoryRepository extends BaseRepository<VncSessionHistory, Integer> {
    /**
     * The open session on the local port.
     */
    VncSessionHistory findByPortAndOpenedTrue(Integer port);

    /**
     * All sessions still flagged as opened, on any port.
     */
    List<VncSessionHistory> findByOpenedTrue();
}
