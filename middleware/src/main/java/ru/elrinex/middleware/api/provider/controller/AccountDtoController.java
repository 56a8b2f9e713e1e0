/*
 * Serves the provider API for accounts under /api/provider/accounts and relies on the shared CRUD
 * base class for lookup, mapping and persistence. The list endpoint gathers optional request
 * filters into a map and passes it, along with paging and sort, to findInRepository. Two
 * base-class hooks shape creation. beforeMappingAsNew fills a missing provider on the incoming DTO
 * from the authenticated provider. beforeCreate then rejects a login that is already taken within
 * the same provider before handing over to the base class.
 */
package ru.elrinex.middleware.api.provider.controller;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.middleware.api.provider.AbstractDtoCrudController;
import ru.elrinex.middleware.api.provider.exception.ProviderApiRequestForbiddenException;
import ru.elrinex.middleware.api.provider.mapper.AccountDtoMapper;
import ru.elrinex.middleware.api.providerapi.dto.AccountDto;
import ru.elrinex.middleware.api.providerapi.resource.AccountResource;
import ru.elrinex.middleware.api.providerapi.response.ListResponse;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.AccountRepository;
import ru.elrinex.middleware.security.ProviderAuthenticationResolver;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping("/api/provider/accounts")
@Api(consumes = "application/json", produces = "application/json")
public class AccountDtoController extends AbstractDtoCrudController<Account, Integer, AccountDto, AccountDtoMapper, AccountRepository> implements AccountResource {

    /**
     * Used only to log the failure in which no provider can be assigned to a new account.
     */
    private static Logger logger = LogManager.getLogger(AccountDtoController.class);

    @Autowired
    public AccountDtoController(AccountDtoMapper dtoMapper, AccountRepository repository) {
        super(dtoMapper, repository);
    }

    @ApiOperation("List of accounts")
    @RequestMapping(value = {"/", ""}, method = RequestMethod.GET)
    public ListResponse<AccountDto> list(@RequestParam(name = "start", required = false) Long start,
                                         @RequestParam(name = "limit", required = false) Integer limit,
                                         @RequestParam(name = "sort", required = false) List<String> sort,
                                         @RequestParam(name = "provider", required = false) Integer provider,
                                         @RequestParam(name = "enabled", required = false) Boolean enabled,
                                         @RequestParam(name = "login", required = false) String login,
                                         @RequestParam(name = "remote_custom_field", required = false) String remoteCustomField,
                                         @RequestParam(name = "quick_search", required = false) String quickSearch,
                                         @ApiIgnore @RequestParam(name = "include", required = false) List<String> include) {
        // The keys are the request parameter names exactly as sent, such as remote_custom_field.
        // The whole map goes to findInRepository together with start, limit and sort.
        Map<String, Object> queryParameters = new HashMap<>();
        putQueryParameter("provider", provider, queryParameters);
        putQueryParameter("enabled", enabled, queryParameters);
        putQueryParameter("login", login, queryParameters);
        putQueryParameter("remote_custom_field", remoteCustomField, queryParameters);
        putQueryParameter("quick_search", quickSearch, queryParameters);
        putQueryParameter("include", include, queryParameters);
        return findInRepository(queryParameters, start, limit, sort);
    }

    @Override
    protected void beforeMappingAsNew(AccountDto accountDto) {
        // if provider is not specified we assign provider to the current one
        if (accountDto.provider == null) {
            Provider accountProvider = ProviderAuthenticationResolver.getProvider();
            if (accountProvider == null) {
                logger.error("Global admin error: account {} must have the provider specified.", accountDto.id);
                throw new ProviderApiRequestForbiddenException("Global admin error: account must have the provider specified.");
            } else {
                accountDto.provider = accountProvider.getId();
            }
        }
    }

    @Override
    protected void beforeCreate(Account account) {
        // A null account skips the duplicate check and goes straight to the base hook.
        if (account != null) {
            var login = account.getLogin();
            var provider = account.getProvider();
            // The check runs only when the login is non-empty and a provider is set. The count
            // ignores case within one provider, so "Alice" and "alice" clash under provider 5 but
            // not across providers 5 and 6.
            if (StringUtils.isNotEmpty(login)
                    && provider != null
                    && repository.countByLoginIgnoreCaseAndProvider(login, provider) > 0) {
                throw new ProviderApiRequestForbiddenException("Error: existing login.");
            }
        }
        // The base hook runs only after the duplicate check has passed, so a rejected account
        // never reaches it.
        super.beforeCreate(account);
    }
}
