/*
 * Declares JAX-RS bindings for authentication, credential registration, activation and
 * unregistration, and each returns its payload in TvipApiResponseContainer. The string constants
 * also carry register type and session type labels.
 */
package ru.elrinex.tms.api.tvipapi.resource;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.tms.api.tvipapi.response.auth.ActivationResponse;
import ru.elrinex.tms.api.tvipapi.response.auth.AuthResponse;
import ru.elrinex.tms.api.tvipapi.response.auth.RegisterResponse;
import ru.elrinex.tms.api.tvipapi.response.auth.UnregisterResponse;
import ru.elrinex.tms.api.tvipapi.response.auth.dto.IncomingActivationDto;
import ru.elrinex.tms.api.tvipapi.response.auth.dto.IncomingCredentialsDto;

@Path("")
public interface AuthResource {

    /**
     * Plain labels for registration by MAC or by login and for token sessions; no annotation in
     * this interface reads them.
     */
    String REGISTER_TYPE_MAC = "mac";
    String REGISTER_TYPE_LOGIN = "login";
    String SESSION_TYPE = "token";

    String AUTH_KEY_NAME        = "auth";
    /**
     * Built from its name, giving "/json/auth.json"; the register and unregister paths follow the
     * same pattern.
     */
    String AUTH_KEY_PATH        = "/json/"+AUTH_KEY_NAME+".json";

    String REGISTER_KEY_NAME    = "register";
    String REGISTER_KEY_PATH    = "/json/"+REGISTER_KEY_NAME+".json";

    String UNREGISTER_KEY_NAME  = "unregister";
    String UNREGISTER_KEY_PATH  = "/json/"+UNREGISTER_KEY_NAME+".json";

    String ACTIVATE_KEY_NAME    = "activation";
    /**
     * Not derived from ACTIVATE_KEY_NAME: the name is "activation", but the path segment is
     * "activate".
     */
    String ACTIVATE_KEY_PATH    = "/json/activate.json";

    /**
     * Ends with "token=", so a token value has to be appended, for example "/activate/?token=abc".
     */
    String ACTIVATE_PATH_INFO   = "/activate/?token=";

    @GET
    @Path(AUTH_KEY_PATH)
    TvipApiResponseContainer<AuthResponse> auth();

    @POST
    @Path(REGISTER_KEY_PATH)
    TvipApiResponseContainer<RegisterResponse> registerWithCredentials(IncomingCredentialsDto authDto);

    @POST
    @Path(ACTIVATE_KEY_PATH)
    TvipApiResponseContainer<ActivationResponse> activateWithCredentials(IncomingActivationDto activationDto);

    @GET
    @Path(UNREGISTER_KEY_PATH)
    TvipApiResponseContainer<UnregisterResponse> unRegister();
}
