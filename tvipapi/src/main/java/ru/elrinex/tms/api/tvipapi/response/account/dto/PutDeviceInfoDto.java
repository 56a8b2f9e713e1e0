/*
 * Request body read through getters only; the id is @NotNull, so validation rejects a missing id.
 */
package ru.elrinex.tms.api.tvipapi.response.account.dto;

import javax.validation.constraints.NotNull;

/**
 * Names a device of the account by id and gives it a new label.
 */
public class PutDeviceInfoDto {
    @NotNull
    private Integer id;
    /**
     * Has no constraint, so an absent label passes validation and stays null.
     */
    private String label;

    public Integer getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
