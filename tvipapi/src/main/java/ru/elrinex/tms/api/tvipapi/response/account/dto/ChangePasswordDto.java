/*
 * Holds an old and a new password for a change request; the JsonProperty names map the snake_case
 * keys old_password and new_password onto these fields.
 */
package ru.elrinex.tms.api.tvipapi.response.account.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Both passwords arrive in plain text.
 */
public class ChangePasswordDto {
    @JsonProperty("old_password")
    private String oldPassword;
    @JsonProperty("new_password")
    private String newPassword;

    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
