/*
 * Turns a login and password into an authenticated account token. Blank input and unknown
 * credentials fail as bad credentials, and a disabled account fails only after its credentials
 * matched. Otherwise a token with no authorities is returned.
 */
package ru.elrinex.middleware.security;

import java.util.ArrayList;
import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.stereotype.Service;
import org.springframework.util.DigestUtils;
import org.springframework.util.StringUtils;

import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.repository.AccountRepository;
import ru.elrinex.middleware.security.token.AccountAuthenticationToken;

@Service
public class AccountAuthenticationService {

	private final AccountRepository accountRepository;

	@Autowired
	public AccountAuthenticationService(AccountRepository accountRepository) {
		this.accountRepository = accountRepository;
	}

	public AccountAuthenticationToken getToken(String login, String password) {
		if (StringUtils.isEmpty(login) || StringUtils.isEmpty(password)) {
			throw new BadCredentialsException("Credentials must be not empty");
		}

		// The password is hashed to MD5 hex before the lookup, so the repository compares hashed
		// values rather than the plain text.
		Account account = accountRepository.findAnyByLoginPassword(login, DigestUtils.md5DigestAsHex(password.getBytes()));

		if (account == null) {
			throw new BadCredentialsException("Bad username/password");
		}
		account.setGivenPassword(password);
		// Checked only after a match, so a disabled account given a wrong password still gets "Bad
		// username/password" and does not learn that it is disabled.
		if (!account.isEnabled()) {
			throw new DisabledException("Account is disabled");
		}

		// The list is empty, so the token carries no roles.
		Collection<GrantedAuthority> grantedAuthorities = new ArrayList<>();

		AccountAuthenticationToken token = new AccountAuthenticationToken(account, grantedAuthorities);
		// Mark token as authenticated
		token.setAuthenticated(true);

		return token;
	}

}
