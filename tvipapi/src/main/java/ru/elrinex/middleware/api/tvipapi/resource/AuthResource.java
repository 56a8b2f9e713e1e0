/*
 * Declares the JAX-RS authentication contract for reading auth info, registering with or without
 * credentials, unregistering and activating a device token, with every reply wrapped in
 * TvipApiResponseContainer. Because the interface path is empty, each method path resolves
 * directly from the application root. The path strings are constants so that other code can use
 * the same values as the annotations.
 */
package ru.elrinex.middleware.api.tvipapi.resource;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.middleware.api.tvipapi.response.auth.ActivationResponse;
import ru.elrinex.middleware.api.tvipapi.response.auth.AuthResponse;
import ru.elrinex.middleware.api.tvipapi.response.auth.RegisterResponse;
import ru.elrinex.middleware.api.tvipapi.response.auth.UnregisterResponse;
import ru.elrinex.middleware.api.tvipapi.response.auth.dto.IncomingActivationDto;
import ru.elrinex.middleware.api.tvipapi.response.auth.dto.IncomingCredentialsDto;

@Path("")
public interface AuthResource {

    /**
     * Returns auth info.
     */
    String REGISTER_TYPE_MAC = "mac";
    String REGISTER_TYPE_LOGIN = "login";
    String SESSION_TYPE = "token";
    String AUTH_KEY_PATH = "/json/auth.json";

    @GET
    @Path(AuthResource.AUTH_KEY_PATH)
    TvipApiResponseContainer<AuthResponse> auth();


    /**
     * Register device and obtain accessToken/refreshToken pair.
     */
    String REGISTER_KEY_PATH = "/json/register.json";

    @GET
    @Path(AuthResource.REGISTER_KEY_PATH)
    TvipApiResponseContainer<RegisterResponse> registerWithoutCredentials();

    /**
     * This shares REGISTER_KEY_PATH with the GET above, and JAX-RS picks between the two by HTTP
     * method, so only a POST carries an IncomingCredentialsDto body.
     */
    @POST
    @Path(AuthResource.REGISTER_KEY_PATH)
    TvipApiResponseContainer<RegisterResponse> registerWithCredentials(IncomingCredentialsDto credentials);


    /**
     * Delete access.
     */
    String UNREGISTER_KEY_PATH = "/json/unregister.json";

    @GET
    @Path(AuthResource.UNREGISTER_KEY_PATH)
    TvipApiResponseContainer<UnregisterResponse> unRegister();

    /**
     * Activate device token.
     */
    String ACTIVATE_KEY_PATH = "/json/activate.json";
    /**
     * This ends at the token query key with no value after it, so a token has to be appended to
     * make a complete string.
     */
    String ACTIVATE_PATH_INFO = "/activate/?token=";

    @POST
    @Path(AuthResource.ACTIVATE_KEY_PATH)
    TvipApiResponseContainer<ActivationResponse> activateWithCredentials(IncomingActivationDto activationKey);
}
