/*
 * Gives code running inside an authenticated request the Admin behind the current security
 * context, and fails when the request was not authenticated as an admin.
 */
package ru.elrinex.middleware.security;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

import ru.elrinex.middleware.model.Admin;
import ru.elrinex.middleware.security.token.AdminAuthenticationToken;

public class AdminAuthenticationResolver {

	private static final Logger logger = LogManager.getLogger(AdminAuthenticationResolver.class);

	public static Admin getAdmin() {
		Authentication authenticationToken = SecurityContextHolder.getContext().getAuthentication();
		// A null authentication, or a token of any other type, fails this check and ends in the
		// logged BadCredentialsException.
		if (authenticationToken instanceof AdminAuthenticationToken) {
			return ((AdminAuthenticationToken) authenticationToken).getPrincipal();
		}
		logger.error("No admin authentication available: {}.", authenticationToken);
		throw new BadCredentialsException("No admin authentication available.");
	}
}
