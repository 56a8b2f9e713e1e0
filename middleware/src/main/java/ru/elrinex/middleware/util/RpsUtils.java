/*
 * Spring component that combines an account's device limit with the per-device rate from
 * configuration.
 */
package ru.elrinex.middleware.util;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.services.AccountService;

/**
 * Works out how many playlist/guide requests per second an account may make.
 */
@Component
public class RpsUtils {

    private final ConfigurationService configurationService;
    private final AccountService accountService;

    @Autowired
    public RpsUtils(ConfigurationService configurationService, AccountService accountService) {
        this.configurationService = configurationService;
        this.accountService = accountService;
    }

    /**
     * MAX_RPS_ON_M3U_PER_DEVICE times the devices the account may have: its own limit, else its
     * provider's, else DEFAULT_DEVICE_COUNT_PER_ACCOUNT_LIMIT; a missing or 0 limit (no limit)
     * counts as one device.
     */
    public int getAllowedRPS(Account account) {
        Integer deviceCountLimit = accountService.getDevicesCountLimit(account);
        // Non-positive or missing limits fall back to the default setting.
        if (deviceCountLimit == null || deviceCountLimit <= 0) {
            deviceCountLimit = configurationService.getDefaultDeviceCountPerAccountLimit();
        }
        // E.g. no account limit, a default of 3 and 5 per device gives 15; a default of 0 still
        // counts as one device, giving 5.
        return configurationService.getM3uMaxRPSPerDevice() * Math.max(deviceCountLimit, 1);
    }
}
