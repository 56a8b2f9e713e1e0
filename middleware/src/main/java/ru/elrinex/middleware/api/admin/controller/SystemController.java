/*
 * Handles admin login, session restore, logout and server information. The security context lives
 * in the HTTP session under "SPRING_SECURITY_CONTEXT". login checks credentials, rotates the
 * session id and stores the token there. restoreSession and logout read or clear that same stored
 * context. serverInfo instead reads SecurityContextHolder, and serverVersion reports the version
 * without any authentication check.
 */
package ru.elrinex.middleware.api.admin.controller;

import java.util.Date;

import javax.servlet.http.HttpSession;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import ru.elrinex.middleware.api.admin.resource.SystemResource;
import ru.elrinex.middleware.api.admin.type.LoginRequest;
import ru.elrinex.middleware.api.admin.type.LoginResponse;
import ru.elrinex.middleware.api.admin.type.ServerInfoResponse;
import ru.elrinex.middleware.api.admin.type.ServerVersionResponse;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Admin;
import ru.elrinex.middleware.security.AdminApiAuthenticationService;
import ru.elrinex.middleware.security.token.AdminAuthenticationToken;

@RestController
@RequestMapping(path = "/admin/rest/system")
public class SystemController implements SystemResource {
    private static final Logger logger = LogManager.getLogger(SystemController.class);

    AdminApiAuthenticationService adminApiAuthenticationService;
    ConfigurationService configurationService;

    @Autowired
    public SystemController(AdminApiAuthenticationService adminApiAuthenticationService, ConfigurationService configurationService) {
        this.adminApiAuthenticationService = adminApiAuthenticationService;
        this.configurationService = configurationService;
    }

    /**
     * Takes the context from the session, or creates an empty one when there is none. The result
     * is always written back, so setAuthentication on the returned object changes what the session
     * holds.
     */
    private SecurityContext getRealSecurityContext() {
        var session = getHttpSession();
        var securityContext = (SecurityContext) session.getAttribute("SPRING_SECURITY_CONTEXT");
        if (securityContext == null) {
            securityContext = SecurityContextHolder.createEmptyContext();
        }
        session.setAttribute("SPRING_SECURITY_CONTEXT", securityContext);
        return securityContext;
    }

    /**
     * Needs a request bound to the current thread through RequestContextHolder. getSession(true)
     * creates a session when the client has none.
     */
    private HttpSession getHttpSession() {
        var request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        return request.getSession(true);
    }

    /**
     * Has three outcomes. With no authentication it succeeds as false with "No session found". An
     * admin token gives success and the admin's name. Any other token type is cleared and then
     * rejected.
     */
    @RequestMapping(value = "/auth", method = RequestMethod.GET)
    public LoginResponse restoreSession() {
        var response = new LoginResponse();
        response.setSessionId(getHttpSession().getId());
        var securityContext = getRealSecurityContext();
        var authentication = securityContext.getAuthentication();
        if (authentication == null) {
            response.setMessage("No session found");
        } else if (authentication instanceof AdminAuthenticationToken) {
            var admin = ((AdminAuthenticationToken) authentication).getPrincipal();
            response.setSuccess(true);
            response.setAdminName(admin.getAdminFullname());
        } else {
            // The unexpected authentication is removed before throwing, so the session does not
            // keep it for the next call.
            securityContext.setAuthentication(null);
            throw new RuntimeException("Invalid auth token class");
        }
        return response;
    }

    @RequestMapping(value = "/login", method = RequestMethod.POST)
    public LoginResponse login(@RequestBody LoginRequest loginRequest) {
        // Only CLEAR_TEXT credentials are accepted; any other type fails before a session id is
        // recorded.
        if (loginRequest.getType() != LoginRequest.Type.CLEAR_TEXT) {
            throw new RuntimeException("Unknown login request type: " + loginRequest.getType());
        }
        var response = new LoginResponse();
        // Set before authenticating, so a failed login still returns the current session id.
        response.setSessionId(getHttpSession().getId());
        try {
            // Bad credentials surface as an AuthenticationException, which the catch turns into a
            // failure message instead of an error.
            var token = adminApiAuthenticationService.getToken(loginRequest.getLogin(), loginRequest.getPassword());
            ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest().changeSessionId();
            response.setSessionId(getHttpSession().getId());
            // The token is stored in the session's context only after the id change, so it is tied
            // to the new id.
            getRealSecurityContext().setAuthentication(token);
            response.setSuccess(true);
            response.setAdminName((token.getPrincipal().getAdminFullname()));
        } catch (AuthenticationException e) {
            response.setMessage(e.getMessage());
        }
        return response;
    }

    @RequestMapping(value = "/logout", method = RequestMethod.GET)
    public Boolean logout() {
        // Clears only the authentication. The session and its id stay, and the result is always
        // true.
        getRealSecurityContext().setAuthentication(null);
        return true;
    }

    @RequestMapping(value = "/server_info", method = RequestMethod.GET)
    public ServerInfoResponse serverInfo() {

        // Reads the thread's security context, not the session attribute used by login. For a
        // missing or non-admin authentication, the response stays empty with no fields set.
        var authentication = SecurityContextHolder.getContext().getAuthentication();
        ServerInfoResponse serverInfo = new ServerInfoResponse();

        if (authentication instanceof AdminAuthenticationToken) {
            var admin = (Admin) ((AdminAuthenticationToken) authentication).getPrincipal();

            serverInfo.setCurrentTime(new Date());
            serverInfo.setFullname(admin.getAdminFullname());
            serverInfo.setGlobal(admin.isGlobal());
            serverInfo.setVersion(configurationService.getCurrentVersionWithDefault());
            serverInfo.setAvailableVersion(configurationService.getAvailableVersion());
            serverInfo.setMultiProviderModeEnabled(configurationService.isMultiProviderModeEnabled());
        }

        return serverInfo;
    }

    @RequestMapping(value = "/server_version", method = RequestMethod.GET)
    public ServerVersionResponse serverVersion() {
        var response = new ServerVersionResponse();
        response.setVersion(configurationService.getCurrentVersionWithDefault());
        return response;
    }
}
