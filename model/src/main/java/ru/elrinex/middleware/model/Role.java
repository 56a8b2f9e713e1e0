/*
 * Names every authority the application uses; each constant's name() is the exact authority
 * string, with or without the prefix as written.
 */
package ru.elrinex.middleware.model;

/**
 * Authority names. Admin and provider roles are stored by name in the role table (RoleEntity);
 * the device roles are granted by the device authentication. DEVICE_UNAUTHORIZED and
 * DEVICE_AUTHORIZED are the same device roles without the ROLE_ prefix, for hasRole checks.
 */
public enum Role {
    ROLE_USER,
    ROLE_ADMIN,
    ROLE_GLOBAL_ADMIN,
    ROLE_PROVIDER_API,
    /**
     * One of the three constants without the ROLE_ prefix; its name is used as written.
     */
    ACTUATOR,
    ROLE_ACCOUNT_AUTHORIZED,
    ROLE_DEVICE_UNAUTHORIZED,
    ROLE_DEVICE_AUTHORIZED,
    ROLE_DEVICE_ANONYMOUS,
    ROLE_DEVICE_BLOCKED,
    ROLE_DEVICE_FAMILIAR,
    ROLE_FREE_CHANNEL_TARIFF_ENABLED,
    DEVICE_UNAUTHORIZED,
    DEVICE_AUTHORIZED
}
