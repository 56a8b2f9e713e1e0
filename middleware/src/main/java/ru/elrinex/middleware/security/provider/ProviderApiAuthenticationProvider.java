/*
 * Authenticates provider API callers against two stores in turn. First it tries an admin, matched
 * by login plus the TvipUtils.md5 value of the password. Only if no admin matches does it try a
 * provider whose auth key equals the raw password. A match yields an authenticated token of that
 * kind, whose authorities are the entity's role names. An inactive match raises DisabledException,
 * and no match at all raises BadCredentialsException.
 */
package ru.elrinex.middleware.security.provider;

import java.util.ArrayList;
import java.util.List;

import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

import ru.elrinex.middleware.model.Admin;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.AdminRepository;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.security.token.AdminAuthenticationToken;
import ru.elrinex.middleware.security.token.ProviderAuthenticationToken;
import ru.elrinex.support.utils.TvipUtils;

public class ProviderApiAuthenticationProvider implements AuthenticationProvider {

    private final AdminRepository adminRepository;

    private final ProviderRepository providerRepository;

    public ProviderApiAuthenticationProvider(AdminRepository adminRepository, ProviderRepository providerRepository) {
        this.adminRepository = adminRepository;
        this.providerRepository = providerRepository;
    }

    @Override
    public Authentication authenticate(Authentication authentication) throws AuthenticationException {
        String login = authentication.getName();
        String password = (String) authentication.getCredentials();

        // An empty login is rejected up front even though the provider branch never uses the
        // login.
        if (login == null || login.isEmpty()) {
            throw new BadCredentialsException("Username can't be empty");
        }

        if (password == null || password.isEmpty()) {
            throw new BadCredentialsException("Password can't be empty");
        }

        // The repository is queried with TvipUtils.md5(password), not the plain password, so an
        // admin row must hold that derived value to match.
        Admin admin = adminRepository.findByLoginAndMd5pw(login, TvipUtils.md5(password));
        if (admin != null) {
            // A disabled admin stops here with DisabledException, and the provider lookup is never
            // tried as a fallback for these credentials.
            if (!admin.isActive()) {
                throw new DisabledException("Admin is disabled");
            }

            List<GrantedAuthority> grantedAuthorities = new ArrayList<>();
            // Each role's name() becomes one authority string as it is, with no prefix added. For
            // example, a role named ADMIN yields the authority "ADMIN".
            admin.getRoles().forEach(role -> grantedAuthorities.add(new SimpleGrantedAuthority(role.name())));

            Authentication result = new AdminAuthenticationToken(admin, grantedAuthorities);
            result.setAuthenticated(true);
            return result;
        } else {
            // Reached only when no admin matched. Here the password alone serves as the provider's
            // auth key, and the login plays no part.
            Provider provider = providerRepository.findByAuthKey(password);
            if (provider != null) {
                if (!provider.getEnabled()) {
                    throw new DisabledException("Provider is disabled");
                }

                List<GrantedAuthority> grantedAuthorities = new ArrayList<>();
                provider.getRoles().forEach(role -> grantedAuthorities.add(new SimpleGrantedAuthority(role.name())));

                Authentication result = new ProviderAuthenticationToken(provider, grantedAuthorities);
                result.setAuthenticated(true);
                return result;
            }
        }

        // Reached when neither an admin nor a provider matched the credentials.
        throw new BadCredentialsException("Bad username/password");
    }

    @Override
    public boolean supports(Class<?> authentication) {
        return true;
    }

}
