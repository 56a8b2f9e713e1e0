/*
 * Carries out the Account conversions declared by AccountDtoMapper, field by field. Outbound, the
 * provider is written twice: as a nested ProviderDto from ProviderDtoMapper and as a value from
 * ProviderIdConverter.toId. Inbound, only that value is read back through fromId, so provider_dto
 * never affects the entity. from builds a new Account, while updateFromDto writes into one the
 * caller supplies.
 */
package ru.elrinex.middleware.api.provider.mapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.provider.mapper.util.ProviderIdConverter;
import ru.elrinex.middleware.api.providerapi.dto.AccountDto;
import ru.elrinex.middleware.model.Account;

@Component
public class AccountDtoMapperImpl implements AccountDtoMapper {

    @Autowired
    private ProviderDtoMapper providerDtoMapper;

    @Autowired
    private ProviderIdConverter providerIdConverter;

    @Override
    public AccountDto to(Account account) {
        // A null account yields a null DTO rather than an exception, so callers must expect null
        // back.
        if ( account == null ) {
            return null;
        }

        AccountDto accountDto = new AccountDto();

        accountDto.pin_md5 = account.getPassword();
        accountDto.account_desc = account.getAccountDesc();
        accountDto.main_address = account.getMainAddress();
        accountDto.contract_info = account.getContractInfo();
        accountDto.provider_dto = providerDtoMapper.to( account.getProvider() );
        accountDto.devices_per_account_limit = account.getDeviceCountLimit();
        accountDto.remote_custom_field = account.getRemoteCustomField();
        accountDto.id = account.getId();
        accountDto.login = account.getLogin();
        accountDto.fullname = account.getFullname();
        accountDto.provider = providerIdConverter.toId( account.getProvider() );
        accountDto.enabled = account.isEnabled();

        // afterMapping runs last, once every field is set, so it sees the finished DTO.
        afterMapping( account, accountDto );

        return accountDto;
    }

    @Override
    public Account from(AccountDto accountDto) {
        if ( accountDto == null ) {
            return null;
        }

        Account account = new Account();

        // Every field except enabled is copied as is, nulls included.
        account.setPassword( accountDto.pin_md5 );
        account.setContractInfo( accountDto.contract_info );
        account.setProvider( providerIdConverter.fromId( accountDto.provider ) );
        account.setAccountDesc( accountDto.account_desc );
        account.setMainAddress( accountDto.main_address );
        account.setDeviceCountLimit( accountDto.devices_per_account_limit );
        account.setRemoteCustomField( accountDto.remote_custom_field );
        account.setId( accountDto.id );
        account.setLogin( accountDto.login );
        account.setFullname( accountDto.fullname );
        // A null enabled is skipped, so the new Account keeps whatever value its constructor
        // gives.
        if ( accountDto.enabled != null ) {
            account.setEnabled( accountDto.enabled );
        }

        return account;
    }

    @Override
    public void updateFromDto( AccountDto accountDto, Account account) {
        // A null DTO leaves the target untouched. The target itself is never null-checked and must
        // be non-null.
        if ( accountDto == null ) {
            return;
        }

        // Unlike enabled, these fields overwrite the target even when null. A DTO carrying only
        // pin_md5 passes null to setLogin, setFullname and setId on the existing account.
        account.setPassword( accountDto.pin_md5 );
        account.setContractInfo( accountDto.contract_info );
        account.setProvider( providerIdConverter.fromId( accountDto.provider ) );
        account.setAccountDesc( accountDto.account_desc );
        account.setMainAddress( accountDto.main_address );
        account.setDeviceCountLimit( accountDto.devices_per_account_limit );
        account.setRemoteCustomField( accountDto.remote_custom_field );
        account.setId( accountDto.id );
        account.setLogin( accountDto.login );
        account.setFullname( accountDto.fullname );
        if ( accountDto.enabled != null ) {
            account.setEnabled( accountDto.enabled );
        }
    }
    
}
