/*
 * Stores each profile as a set of key/value rows that share a profile id under the current
 * device's account, and serves list, read, create, update and delete on them. Reads pass rows
 * through the post-load processors, which fold the rows of one profile into one response item.
 * Writes build or change rows through the pre-insert and pre-update processors and keep a
 * last_changed row holding the epoch second of the latest change. After saving, they send a
 * profile change command with an event name to the account's devices. Every public method first
 * resolves the account from the current device.
 */
package ru.elrinex.middleware.services.profile;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.api.tvipapi.exception.AccountNotExistInDeviceException;
import ru.elrinex.middleware.api.tvipapi.exception.CurrentDeviceNotFoundException;
import ru.elrinex.middleware.api.tvipapi.exception.profile.ProfileNotExistException;
import ru.elrinex.middleware.api.tvipapi.exception.profile.RootProfileDeleteException;
import ru.elrinex.middleware.dto.profile.ProfileDto;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.profile.Profile;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.repository.profile.ProfileRepository;
import ru.elrinex.middleware.services.command.MessagingFacade;
import ru.elrinex.middleware.services.device.RemoteDeviceService;
import ru.elrinex.middleware.util.CommandFactory;
import ru.elrinex.tms.api.tvipapi.response.profile.KeyValueItem;
import ru.elrinex.tms.api.tvipapi.response.profile.ProfileItem;

@Service
public class ProfileService {
    /**
     * Keys added to every key-filtered read and never deleted one by one. They are built from the
     * enum, so they follow its key names.
     */
    private static final Set<String> DETAIL_KEYS = Set.of(
            ProfileKey.ROOT.getKeyName(),
            ProfileKey.NAME.getKeyName(),
            ProfileKey.IMAGE.getKeyName(),
            ProfileKey.LAST_CHANGED.getKeyName()
    );
    private final RemoteDeviceService remoteDeviceService;
    private final ProfileRepository profileRepository;
    private final List<PostLoadProcessor> postLoadProcessors;
    private final List<PreInsertProcessor> preInsertProcessors;
    private final List<PreUpdateProcessor> preUpdateProcessors;
    private final DeviceRepository deviceRepository;
    private final MessagingFacade messagingFacade;

    @Autowired
    public ProfileService(RemoteDeviceService remoteDeviceService, ProfileRepository profileRepository,
                          List<PostLoadProcessor> postLoadProcessors, List<PreInsertProcessor> preInsertProcessors,
                          List<PreUpdateProcessor> preUpdateProcessors, DeviceRepository deviceRepository, MessagingFacade messagingFacade) {
        this.remoteDeviceService = remoteDeviceService;
        this.profileRepository = profileRepository;
        this.postLoadProcessors = postLoadProcessors;
        this.preInsertProcessors = preInsertProcessors;
        this.preUpdateProcessors = preUpdateProcessors;
        this.deviceRepository = deviceRepository;
        this.messagingFacade = messagingFacade;
    }

    /**
     * Resolves the calling device's account. It throws when there is no current device or the
     * device has no account, and every public method goes through it.
     */
    private int getAccountId() {
        Device currentDevice = remoteDeviceService.getCurrentDevice();
        if (currentDevice == null) {
            throw new CurrentDeviceNotFoundException();
        }
        Account account = currentDevice.getAccount();
        if (account == null) {
            throw new AccountNotExistInDeviceException();
        }
        return account.getId();
    }

    public List<ProfileItem> list() {
        List<Profile> profiles = profileRepository.findAllByAccountId(getAccountId());
        return processRead(profiles);
    }

    public ProfileItem get(UUID profileId, Set<String> keys) {
        // No matching rows gives an empty list, which is reported as a missing profile.
        List<ProfileItem> items = get(getAccountId(), profileId, keys);
        if (items.isEmpty()) {
            throw new ProfileNotExistException();
        }
        return items.get(0);
    }

    /**
     * Groups rows into items by watching for a change of profile id between neighbouring rows, so
     * the rows of one profile must arrive next to each other. For example, ids A, A, B, A give
     * three items, not two. Each row is offered to every post-load processor, and more than one
     * processor may write into the same item.
     */
    private List<ProfileItem> processRead(List<Profile> profiles) {
        List<ProfileItem> resultList = new ArrayList<>();
        // Empty input gives an empty list rather than one empty item.
        if (profiles.size() == 0) {
            return resultList;
        }

        UUID profileId = null;
        ProfileItem profileDto = null;
        for (Profile profileEntity : profiles) {
            if (profileId == null) {
                profileId = profileEntity.getProfileId();
                profileDto = new ProfileDto();
            } else if (!profileEntity.getProfileId().equals(profileId)) {
                resultList.add(profileDto);

                profileId = profileEntity.getProfileId();
                profileDto = new ProfileDto();
            }

            for (PostLoadProcessor postLoadProcessor : postLoadProcessors) {
                if (postLoadProcessor.isSupport(profileEntity)) {
                    postLoadProcessor.process(profileEntity, profileDto);
                }
            }
        }
        // The last group is added after the loop because no id change follows it.
        resultList.add(profileDto);

        return resultList;
    }

    /**
     * With a non-empty key set, the detail keys are added to the caller's set in place, so the
     * item keeps its root, name, image and last_changed fields. The keys are lower-cased to match
     * stored names, and a null or empty set reads every row of the profile.
     */
    private List<ProfileItem> get(int accountId, UUID profileId, Set<String> keys) {
        List<Profile> profiles;
        if (keys != null && keys.size() > 0) {
            keys.addAll(DETAIL_KEYS);
            profiles = profileRepository.findAllByAccountIdAndProfileIdAndKeyIn(accountId, profileId, keys.stream().map(String::toLowerCase).collect(Collectors.toSet()));
        } else {
            profiles = profileRepository.findAllByAccountIdAndProfileId(accountId, profileId);
        }
        return processRead(profiles);
    }

    /**
     * Builds a last_changed row whose value is the current UTC time as an epoch-second string,
     * with updated set to that same moment.
     */
    private Profile createLastChanged(int accountId, UUID profileId) {
        LocalDateTime lastDateTime = LocalDateTime.now(ZoneOffset.UTC);
        Profile profile = new Profile();
        profile.setProfileId(profileId);
        profile.setAccountId(accountId);
        profile.setKey(ProfileKey.LAST_CHANGED.getKeyName());
        profile.setType(ProfileKey.LAST_CHANGED.getType());
        profile.setValue(String.valueOf(lastDateTime.toEpochSecond(ZoneOffset.UTC)));
        profile.setUpdated(lastDateTime);
        return profile;
    }

    /**
     * Offers each item to every pre-insert processor, and each processor that supports the item
     * adds a row, so one item can yield several rows. Returns whether any row was added.
     */
    private boolean preInsert(Collection<? extends KeyValueItem> keyValueDtos, List<Profile> profiles, int accountId, UUID profileId) {
        boolean hasChanged = false;
        for (KeyValueItem keyValueDto : keyValueDtos) {
            for (PreInsertProcessor preInsertProcessor : preInsertProcessors) {
                if (preInsertProcessor.isSupport(keyValueDto)) {
                    profiles.add(preInsertProcessor.process(keyValueDto, accountId, profileId));
                    hasChanged = true;
                }
            }
        }
        return hasChanged;
    }

    @Transactional
    public ProfileItem create(List<? extends KeyValueItem> keyValueDtos) {
        List<Profile> profiles = new ArrayList<>();
        UUID profileId = UUID.randomUUID();
        int accountId = getAccountId();
        preInsert(keyValueDtos, profiles, accountId, profileId);

        profiles.add(createLastChanged(accountId, profileId));

        profileRepository.saveAll(profiles);

        notifyDevices(getAccountId(), profileId, "create");

        // All rows share one profile id, so processRead yields exactly one item here.
        return processRead(profiles).get(0);
    }

    @Transactional
    public ProfileItem update(UUID profileId, List<KeyValueItem> keyValueDtos) {
        int accountId = getAccountId();
        List<Profile> profiles = profileRepository.findAllByAccountIdAndProfileId(accountId, profileId);
        if (profiles.size() == 0) {
            throw new ProfileNotExistException();
        }

        boolean hasChanged = false;
        // Collectors.toMap throws IllegalStateException when two items share a key, so keys must
        // be unique within one request.
        Map<String, KeyValueItem> mapKeyValues = keyValueDtos.stream().collect(Collectors.toMap(KeyValueItem::getKey, Function.identity()));
        Profile lastChanged = null;
        for (Profile profile : profiles) {
            // Skipped here and never removed from the map, so an incoming last_changed item is
            // left to the pre-insert processors.
            if (profile.getKey().equals(ProfileKey.LAST_CHANGED.getKeyName())) {
                lastChanged = profile;
                continue;
            }
            KeyValueItem keyValueDto = mapKeyValues.get(profile.getKey());
            if (keyValueDto != null) {
                // The item's changed value is read as epoch seconds in UTC; for example, 100 means
                // 100 seconds after the epoch. An equal or earlier time leaves the row untouched.
                LocalDateTime newUpdated = LocalDateTime.ofInstant(Instant.ofEpochSecond(keyValueDto.getChanged()), ZoneOffset.UTC);
                if (profile.getUpdated().isBefore(newUpdated)) {
                    for (PreUpdateProcessor preUpdateProcessor : preUpdateProcessors) {
                        if (preUpdateProcessor.isSupport(keyValueDto)) {
                            preUpdateProcessor.process(profile, keyValueDto, newUpdated);
                            hasChanged = true;
                        }
                    }
                }
                // Removed whether or not it was applied, so a stale item for an existing key is
                // not inserted again as a new row.
                mapKeyValues.remove(profile.getKey());
            }
        }

        // Leftover items are keys this profile lacks. Their new rows join the same list, so the
        // single saveAll below writes both new and changed rows.
        hasChanged |= preInsert(mapKeyValues.values(), profiles, accountId, profileId);

        // Nothing is saved or sent when no processor made a change; last_changed is refreshed, or
        // created if absent, only in that case.
        if (hasChanged) {
            if (lastChanged == null) {
                profiles.add(createLastChanged(accountId, profileId));
            } else {
                LocalDateTime newUpdated = LocalDateTime.now(ZoneOffset.UTC);
                lastChanged.setValue(String.valueOf(newUpdated.toEpochSecond(ZoneOffset.UTC)));
                lastChanged.setUpdated(newUpdated);
            }

            profileRepository.saveAll(profiles);

            notifyDevices(getAccountId(), profileId, "update");
        }

        // Built from the merged in-memory rows, which all share one profile id and so form one
        // item.
        return processRead(profiles).get(0);
    }

    @Transactional
    public void delete(UUID profileId, Set<String> keys) {
        if (keys == null) {
            if (profileRepository.isRootProfile(getAccountId(), profileId)) {
                throw new RootProfileDeleteException();
            }

            profileRepository.deleteAllByAccountIdAndProfileId(getAccountId(), profileId);

            notifyDevices(getAccountId(), profileId, "delete");

            return;
        }

        // Compared in lower case, so "Name" is excluded too; this also removes entries from the
        // caller's set.
        keys.removeIf(key -> DETAIL_KEYS.contains(key.toLowerCase()));
        if (keys.size() == 0) {
            return;
        }

        profileRepository.deleteAllByAccountIdAndProfileIdAndKeyIn(getAccountId(), profileId, keys.stream().map(String::toLowerCase).collect(Collectors.toSet()));

        // A partial delete is reported as an update, and the last_changed row is left unchanged.
        notifyDevices(getAccountId(), profileId, "update");
    }

    /**
     * Sends one profile change command, carrying the profile id and event name, to the devices the
     * repository finds for the account.
     */
    private void notifyDevices(int accountId, UUID profileId, String event) {
        messagingFacade.send(CommandFactory.createProfileChangeCommand(profileId, event), deviceRepository.findAllByAccount_Id(accountId));
    }
}
