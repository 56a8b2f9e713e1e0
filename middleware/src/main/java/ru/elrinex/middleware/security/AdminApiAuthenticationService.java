/*
 * Checks an admin's login and password against the stored accounts and, for an active admin,
 * builds an authenticated token carrying that admin. AdminApiAuthenticationProvider calls it for
 * any credentials that are not already an authenticated admin token.
 */
package ru.elrinex.middleware.security;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import ru.elrinex.middleware.model.Admin;
import ru.elrinex.middleware.repository.AdminRepository;
import ru.elrinex.middleware.security.token.AdminAuthenticationToken;
import ru.elrinex.support.utils.TvipUtils;

@Service
public class AdminApiAuthenticationService {

	private final AdminRepository adminRepository;

	@Autowired
	public AdminApiAuthenticationService(AdminRepository adminRepository) {
		this.adminRepository = adminRepository;
	}

	/**
	 * The token carries the admin's stored roles as authorities.
	 */
	public AdminAuthenticationToken getToken(String login, String password) {
		// StringUtils.isEmpty is true for both null and "", so a missing field fails before any
		// database lookup.
		if (StringUtils.isEmpty(login) || StringUtils.isEmpty(password)) {
			throw new BadCredentialsException("Credentials must be not empty");
		}

		// The query receives only the TvipUtils.md5 result, looked up together with the login.
		Admin admin = adminRepository.findByLoginAndMd5pw(login, TvipUtils.md5(password));

		if (admin == null) {
			throw new BadCredentialsException("Bad username/password");
		}
		// The active flag is checked after the password, so DisabledException is thrown only for
		// correct credentials.
		if (!admin.isActive()) {
			throw new DisabledException("Admin is disabled");
		}

		List<GrantedAuthority> grantedAuthorities = new ArrayList<>();
		// Each role name becomes an authority exactly as stored, with no prefix added.
		admin.getRoles().forEach(role -> grantedAuthorities.add(new SimpleGrantedAuthority(role.name())));

		AdminAuthenticationToken token = new AdminAuthenticationToken(admin, grantedAuthorities);
		token.setAuthenticated(true);

		return token;
	}

}
