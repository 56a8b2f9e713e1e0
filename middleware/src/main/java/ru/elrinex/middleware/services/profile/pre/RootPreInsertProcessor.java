/*
 * Guards the root flag when profile rows are created or changed, being registered as both a
 * pre-insert and a pre-update step for the exact root key name. Both old and new values are turned
 * into Boolean by the injected ConversionService, and the repository's hasRootProfile check
 * decides whether the account may gain a root. On insert, a true value is refused with
 * AccountAlwaysHasRootProfileException when that check succeeds; otherwise the entity is built by
 * the inherited helper with the ROOT key's type. On update the existing entity is changed in
 * place, using the caller's time.
 */
package ru.elrinex.middleware.services.profile.pre;

import java.time.LocalDateTime;
import java.util.UUID;

import org.springframework.core.convert.ConversionService;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.tvipapi.exception.profile.AccountAlwaysHasRootProfileException;
import ru.elrinex.middleware.api.tvipapi.exception.profile.RootProfileCantResetException;
import ru.elrinex.middleware.model.profile.Profile;
import ru.elrinex.middleware.repository.profile.ProfileRepository;
import ru.elrinex.middleware.services.profile.PreInsertProcessor;
import ru.elrinex.middleware.services.profile.PreUpdateProcessor;
import ru.elrinex.middleware.services.profile.ProfileKey;
import ru.elrinex.tms.api.tvipapi.response.profile.KeyValueItem;

@Component
public class RootPreInsertProcessor
        extends AbstractPreInsertProcessor
        implements PreInsertProcessor, PreUpdateProcessor {

    private final ConversionService conversionService;

    private final ProfileRepository profileRepository;

    public RootPreInsertProcessor(ConversionService conversionService, ProfileRepository profileRepository) {
        this.conversionService = conversionService;
        this.profileRepository = profileRepository;
    }

    @Override
    public boolean isSupport(KeyValueItem keyValueDto) {
        return keyValueDto.getKey().equals(ProfileKey.ROOT.getKeyName());
    }

    @Override
    public Profile process(KeyValueItem keyValueDto, int accountId, UUID profileId) {
        var newValue = conversionService.convert(keyValueDto.getValue(), Boolean.class);
        // With && a false value never queries the repository, so inserting a non-root row needs no
        // lookup.
        if (newValue && profileRepository.hasRootProfile(accountId)) {
            throw new AccountAlwaysHasRootProfileException();
        }
        // Passing ROOT gives the entity that key's type, whereas SimplePreInsertProcessor passes
        // UNKNOWN.
        return process(keyValueDto, accountId, profileId, ProfileKey.ROOT);
    }

    @Override
    public void process(Profile profileEntity, KeyValueItem keyValueDto, LocalDateTime newUpdated) {
        var newValue = conversionService.convert(keyValueDto.getValue(), Boolean.class);
        // Old and new text go through the same converter, so the branch below works on flags, not
        // strings.
        var oldValue = conversionService.convert(profileEntity.getValue(), Boolean.class);

        // Outcomes: true to false is refused, false to true is refused when the account already
        // has a root profile, and true to true changes nothing. The false to true and false to false
        // paths write value and time.
        if (oldValue) {
            if (!newValue) {
                throw new RootProfileCantResetException();
            }
        } else {
            if (newValue) {
                if (profileRepository.hasRootProfile(profileEntity.getAccountId())) {
                    throw new AccountAlwaysHasRootProfileException();
                }
                profileEntity.setValue(keyValueDto.getValue());
                profileEntity.setUpdated(newUpdated);
            } else { // false || false
                profileEntity.setValue(keyValueDto.getValue());
                profileEntity.setUpdated(newUpdated);
            }
        }
    }
}
