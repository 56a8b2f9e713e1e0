/*
 * Static helpers that read the current thread's Spring Security authentication and resolve whether
 * an admin or a provider is acting. getUserInfo fills a display DTO and getProvider picks the
 * provider scope. Both go through getAuthenticationToken, which fails when no authentication is
 * present. Any other token type is rejected with BadCredentialsException, so callers must run
 * after authentication has been set for the request.
 */
package ru.elrinex.middleware.security;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

import ru.elrinex.middleware.api.providerapi.dto.InfoDto;
import ru.elrinex.middleware.model.Admin;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.security.token.AdminAuthenticationToken;
import ru.elrinex.middleware.security.token.ProviderAuthenticationToken;

public class ProviderAuthenticationResolver {

	private static final Logger logger = LogManager.getLogger(ProviderAuthenticationResolver.class);

	/**
	 * Global admins get null here; use getProvider(true) to get their assigned provider.
	 */
	public static Provider getProvider() {
		return getProvider(false);
	}

	/**
	 * For an admin, isLocal is the inverse of isGlobal, and the provider fields are filled only
	 * when a provider is assigned. For a provider token, userName stays unset and isLocal is
	 * always true.
	 */
	public static InfoDto getUserInfo() {
		InfoDto info = new InfoDto();

		Authentication authenticationToken = getAuthenticationToken();
		authenticationToken.getPrincipal();

		if(authenticationToken instanceof AdminAuthenticationToken) {
			Admin admin = (Admin) authenticationToken.getPrincipal();
			info.userName = admin.getAdminFullname();
			info.isLocal =  admin.isGlobal() ? false : true;

			if (admin.getProvider() != null) {
				info.providerName = admin.getProvider().getProviderName();
				info.isAllowDeviceSubscription = admin.getProvider().isAllowDeviceSubscription();
			}
		} else if (authenticationToken instanceof ProviderAuthenticationToken) {
			Provider provider = (Provider) authenticationToken.getPrincipal();
			info.providerName = provider.getProviderName();
			info.isLocal = true;
			info.isAllowDeviceSubscription = provider.isAllowDeviceSubscription();
		} else {
			logger.error("Unknown way to provide authentication credentials.");
			throw new BadCredentialsException("Unknown authentication credentials.");
		}

		return info;
	}

	/**
	 * For example, a global admin with provider P yields P when the flag is true and null
	 * otherwise. A non-global admin without a provider throws. A provider token yields its
	 * principal whatever the flag.
	 */
	public static Provider getProvider(boolean getProviderForGlobal) {
		Authentication authenticationToken = getAuthenticationToken();

		Provider provider;

		if(authenticationToken instanceof AdminAuthenticationToken) {
			Admin admin = (Admin) authenticationToken.getPrincipal();
			provider = admin.getProvider();
			if (admin.isGlobal()) {
				// For a global admin the provider is returned only when explicitly requested
				if (getProviderForGlobal)
					return provider;
				else
					return null;
			} else if (provider == null) {
				logger.error("Provider has not been specified for given non global admin {}.", admin);
				throw new BadCredentialsException("This admin is not global and has no provider specified.");
			}
		} else if (authenticationToken instanceof ProviderAuthenticationToken) {
			provider = (Provider) authenticationToken.getPrincipal();
			logger.debug("Logged as provider {}", authenticationToken.getPrincipal());
		} else {
			logger.error("Unknown way to provide authentication credentials.");
			throw new BadCredentialsException("Unknown authentication credentials.");
		}
		return provider;
	}

	/**
	 * Throws instead of returning null, so every caller can read the principal without a null
	 * check.
	 */
	private static Authentication getAuthenticationToken() {
		Authentication authenticationToken = SecurityContextHolder.getContext().getAuthentication();
		if (authenticationToken == null) {
			logger.error("No authentication information available - authentication token is null.");
			throw new BadCredentialsException("No authentication information available.");
		} else {
			return authenticationToken;
		}

	}
}
