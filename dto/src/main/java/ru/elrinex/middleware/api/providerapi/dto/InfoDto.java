/*
 * Answer of the provider API info call, as plain public fields; the flags are boxed, so an unset
 * flag is null.
 */
package ru.elrinex.middleware.api.providerapi.dto;

/**
 * The authenticated user; isLocal is true for a provider or a non-global admin.
 */
public class InfoDto {

    public String userName;

    public String providerName;

    public Boolean isLocal;

    public Boolean isAllowDeviceSubscription;
}
