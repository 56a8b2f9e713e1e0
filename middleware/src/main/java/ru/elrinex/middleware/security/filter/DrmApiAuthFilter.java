/*
 * Authenticates a key server's call. CasManagementService looks up the server from the request,
 * the signature is recomputed over the request path and compared with the one sent, and a
 * ROLE_KEY_SERVER token is the result. Any mismatch throws BadCredentialsException, which the base
 * filter answers.
 */
package ru.elrinex.middleware.security.filter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.AuthorityUtils;

import ru.elrinex.middleware.model.CasServer;
import ru.elrinex.middleware.security.token.CasServerAuthenticationToken;
import ru.elrinex.middleware.services.cas.CasManagementService;

/**
 * A key server names itself in X-Source and signs the request path (e.g. "/api/drm/subscribe")
 * with X-Signature = md5(path + authKey) in lower-case hex.
 */
public class DrmApiAuthFilter extends AbstractApiAuthFilter {

    private final CasManagementService casManagementService;

    public DrmApiAuthFilter(CasManagementService casManagementService) {
        this.casManagementService = casManagementService;
    }

    @Override
    public Authentication attemptAuthentication(HttpServletRequest request, HttpServletResponse response) {
        CasServer casServer = casManagementService.findCasServerForAuthorization(request);
        if (casServer == null) {
            throw new BadCredentialsException("Unknown key server");
        }

        // Servlet path plus path info rebuilds the path after the context. For example, "/api/drm"
        // and "/subscribe" give "/api/drm/subscribe". The query string is not part of what is
        // signed.
        String pathInfo = request.getServletPath() + (request.getPathInfo() == null ? "" : request.getPathInfo());
        String signature = request.getHeader(CasManagementService.X_SIGNATURE_HEADER_NAME);
        // A missing header gives null, and String.equals returns false for null, so the request is
        // rejected.
        if (!casManagementService.getSignature(pathInfo, casServer).equals(signature)) {
            throw new BadCredentialsException("Bad signature");
        }

        CasServerAuthenticationToken token = new CasServerAuthenticationToken(casServer, AuthorityUtils.createAuthorityList("ROLE_KEY_SERVER"));
        token.setAuthenticated(true);
        return token;
    }

}
