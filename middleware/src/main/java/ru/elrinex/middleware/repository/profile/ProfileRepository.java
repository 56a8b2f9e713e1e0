/*
 * Spring Data repository for per-account profile rows, where each row holds one key/value setting
 * of a profile. A profile is identified by the account id plus the profile UUID. The native
 * queries read and delete these rows and test for the 'root' marker. Two of them compare keys in
 * lower case.
 */
package ru.elrinex.middleware.repository.profile;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

import ru.elrinex.middleware.model.profile.Profile;
import ru.elrinex.middleware.repository.BaseRepository;

public interface ProfileRepository extends BaseRepository<Profile, Long> {
    /**
     * Returns every row of the account sorted by profile_id, so all keys of one profile arrive
     * next to each other. For example, the three keys of profile A come before any key of profile
     * B.
     */
    @Query(
        value = "SELECT p.id, p.account_id, p.profile_id, p.key, p.type, p.value, p.updated "
            + "FROM profile p WHERE p.account_id = :accountId ORDER BY p.profile_id",
        nativeQuery = true)
    List<Profile> findAllByAccountId(@Param("accountId") int accountId);

    List<Profile> findAllByAccountIdAndProfileId(int accountId, UUID uuid);

    /**
     * Only the stored key is lowered, so the caller must pass keys that are already in lower case.
     * A stored key "Root" matches "root" but never "Root".
     */
    @Query(
        nativeQuery = true,
        value = "SELECT p.id, p.account_id, p.profile_id, p.key, p.type, p.value, p.updated " +
        "FROM profile p " +
        "WHERE p.account_id = :accountId " +
        "AND p.profile_id = :profileId " +
        "AND lower(p.key) IN (:keys)")
    List<Profile> findAllByAccountIdAndProfileIdAndKeyIn(
        @Param("accountId") int accountId,
        @Param("profileId") UUID profileId,
        @Param("keys") Collection<String> keys);

    /**
     * True only when exactly one row of the account has key 'root' and value 'true'. No such row
     * gives false, and so do two such rows.
     */
    @Query(
        value = "SELECT CASE WHEN count(id) = 1 THEN TRUE ELSE FALSE END FROM profile "
            + "WHERE account_id = :accountId AND key = 'root' AND value = 'true'",
        nativeQuery = true)
    Boolean hasRootProfile(@Param("accountId") int accountId);

    /**
     * Same count test as hasRootProfile, narrowed to one profile of the account.
     */
    @Query(
        value = "SELECT CASE WHEN count(id) = 1 THEN TRUE ELSE FALSE END FROM profile "
            + "WHERE account_id = :accountId AND profile_id = :profileId AND key = 'root' AND value = 'true'",
        nativeQuery = true)
    Boolean isRootProfile(@Param("accountId") int accountId, @Param("profileId") UUID profileId);

    @Modifying
    void deleteAllByAccountIdAndProfileId(int accountId, UUID profileId);

    /**
     * Follows the same lowered-key rule as the finder above. The same lower-case keys must be
     * passed for this delete to hit the rows that finder returns.
     */
    @Modifying
    @Query(
        nativeQuery = true,
        value = "DELETE FROM profile WHERE account_id = :accountId AND profile_id = :profileId " +
        "AND lower(key) IN (:keys)")
    void deleteAllByAccountIdAndProfileIdAndKeyIn(
        @Param("accountId") int accountId,
        @Param("profileId") UUID profileId,
        @Param("keys") Collection<String> keys);
}
