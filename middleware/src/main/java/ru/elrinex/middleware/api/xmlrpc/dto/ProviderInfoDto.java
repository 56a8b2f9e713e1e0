/*
 * Builds the provider struct from a Provider, or leaves it empty.
 */
package ru.elrinex.middleware.api.xmlrpc.dto;

import ru.elrinex.middleware.api.xmlrpc.support.type.XmlRpcStruct;
import ru.elrinex.middleware.model.Provider;

/**
 * The device's provider, empty when it has none; logo_id is fetched with Server.getLargeObject.
 */
public class ProviderInfoDto implements XmlRpcStruct {

    public Integer id;
    public String name;
    public Integer logo_id;

    public ProviderInfoDto(Provider provider) {
        // For a null provider, id, name and logo_id all stay null, so the struct is still sent.
        if (provider != null) {
            this.id = provider.getId();
            this.name = provider.getProviderName();
            // A provider without a logo gets a null logo_id rather than a fault.
            this.logo_id = provider.getLogo() == null ? null : provider.getLogo().getId();
        }
    }
}
