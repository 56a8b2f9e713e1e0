/*
 * Registration result holding a session token and a media token; the no-arg constructor leaves
 * both null.
 */
package ru.elrinex.middleware.api.tvipapi.response.auth;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;

public class RegisterResponse implements TvipApiResponse {
	public String token;

	public String media_token;

	public RegisterResponse() {
	}
	
	public RegisterResponse(String token, String media_token) {
		this.token = token;
		this.media_token = media_token;
	}
}
