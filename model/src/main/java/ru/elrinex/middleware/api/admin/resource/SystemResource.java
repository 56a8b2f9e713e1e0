/*
 * Admin REST interface for the session lifecycle and server details, and unlike most resources it
 * is not a CRUD interface. A client first restores a session, or logs in, and gets a
 * LoginResponse. It can then ask for server info, and it ends the session with logout.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;

import ru.elrinex.middleware.api.admin.type.LoginRequest;
import ru.elrinex.middleware.api.admin.type.LoginResponse;
import ru.elrinex.middleware.api.admin.type.ServerInfoResponse;
import ru.elrinex.middleware.api.admin.type.ServerVersionResponse;

/**
 * Admin session and server information. The session lives in the HTTP session cookie; auth, login,
 * logout and server_version need no session.
 */
@Path(SystemResource.PATH)
public interface SystemResource {

    String PATH = AdminApiPaths.ROOT + "/system";
    String AUTH = "/auth";
    String LOGIN = "/login";
    String LOGOUT = "/logout";
    String SERVER_INFO = "/server_info";
    String SERVER_VERSION = "/server_version";

    /**
     * The admin of the current session, if any; the session id is always set.
     */
    @GET
    @Path(AUTH)
    LoginResponse restoreSession();

    /**
     * The only POST here: the LoginRequest travels in the request body, so the credentials stay
     * out of the URL.
     */
    @POST
    @Path(LOGIN)
    LoginResponse login(LoginRequest loginRequest);

    /**
     * Logout is a GET and reports its outcome as a Boolean, not as a LoginResponse.
     */
    @GET
    @Path(LOGOUT)
    Boolean logout();

    @GET
    @Path(SERVER_INFO)
    ServerInfoResponse serverInfo();

    @GET
    @Path(SERVER_VERSION)
    ServerVersionResponse serverVersion();
}
