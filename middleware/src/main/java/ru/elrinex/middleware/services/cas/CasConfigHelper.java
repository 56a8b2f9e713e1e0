/*
 * Builds the fallback CAS config in memory: a CasType and a CasConfig both named
 * DEFAULT_CAS_TYPE_NAME, with the config carrying DEFAULT_CAS_CONFIG_ID. Nothing is read from or
 * written to storage.
 */
package ru.elrinex.middleware.services.cas;

import ru.elrinex.middleware.model.CasConfig;
import ru.elrinex.middleware.model.CasType;

/**
 * The CAS config devices get when none is stored: id 0 (the DEFAULT_CAS setting's default, given
 * to channels without a config of their own), type "none", no options.
 */
public final class CasConfigHelper {

    public static final int DEFAULT_CAS_CONFIG_ID = 0;
    public static final String DEFAULT_CAS_TYPE_NAME = "none";

    /**
     * No instances are made; only the static factory is used.
     */
    private CasConfigHelper() {
    }

    /**
     * A new, unsaved object on every call.
     */
    public static CasConfig getDefaultCasConfig() {
        CasType casType = new CasType();
        casType.setName(DEFAULT_CAS_TYPE_NAME);

        CasConfig casConfig = new CasConfig();
        // Code that compares configs by id treats this object like a stored config with id 0.
        casConfig.setId(DEFAULT_CAS_CONFIG_ID);
        casConfig.setName(DEFAULT_CAS_TYPE_NAME);
        casConfig.setCasType(casType);
        return casConfig;
    }
}
