/*
 * Declares how an Account entity converts to and from the provider API's AccountDto, whose fields
 * use snake_case names. The nested provider is handed to ProviderDtoMapper. The reverse
 * conversions inherit these pairs inverted, and both of them read the entity's provider from the
 * DTO's plain provider field.
 */
package ru.elrinex.middleware.api.provider.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.provider.mapper.config.ProviderApiMapperConfig;
import ru.elrinex.middleware.api.providerapi.dto.AccountDto;
import ru.elrinex.middleware.model.Account;

@Component
@Mapper(
        config = ProviderApiMapperConfig.class,
        uses = {
                ProviderDtoMapper.class
        }
)
public interface AccountDtoMapper extends AbstractMapper<Account, AccountDto> {

    @Override
    @Mappings({
            // Password travels as pin_md5 and deviceCountLimit as devices_per_account_limit.
            // Properties not listed here, such as id and login, are matched by equal name.
            @Mapping(target = "remote_custom_field", source = "remoteCustomField"),
            @Mapping(target = "pin_md5", source = "password"),
            @Mapping(target = "contract_info", source = "contractInfo"),
            @Mapping(target = "main_address", source = "mainAddress"),
            @Mapping(target = "account_desc", source = "accountDesc"),
            @Mapping(target = "provider_dto", source = "provider"),
            @Mapping(target = "devices_per_account_limit", source = "deviceCountLimit")
    })
    AccountDto to(Account account);

    // The explicit provider pair makes the entity's provider come from the DTO's plain provider
    // field rather than from provider_dto.
    @Override
    @InheritInverseConfiguration
    @Mapping(target = "provider", source = "provider")
    Account from(AccountDto accountDto);

    @Override
    @InheritInverseConfiguration
    @Mapping(target = "provider", source = "provider")
    void updateFromDto(AccountDto accountDto, @MappingTarget Account account);
}
